/*
 * Holds one book record from a comment-related payload as raw strings and reshapes it for display.
 * Most getters replace null with a default, and a few turn raw numbers into short labels: read
 * counts, collection counts and update dates. `getKMBook` builds the reader's `KMBook` from these
 * fields, reusing `getAuthor` and `isOver` so that both paths apply the same null and completion
 * rules. Apart from `counted`, state set after parsing is limited to the few setters below.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;

import java.text.DecimalFormat;

import unnamed.CommentIdUtils;

/**
 * 全版评论书籍
 **/
public class AllCommentBookEntity {
    /**
     * 投放类型
     */
    private String type;
    /**
     * 书籍ID
     */
    private String id;
    /**
     * 书籍标题
     */
    private String title;
    /**
     * 书籍作者
     */
    private String author;
    /**
     * 投放链接
     */
    private String link;
    /**
     * 书籍是否完结
     */
    private String is_over;
    /**
     * 书籍标签
     */
    private String label;
    /**
     * 书籍封面
     */
    private String image_link;
    /**
     * 更新时间
     */
    private String update_time;
    /**
     * 书籍关键字
     */
    private String ptags;
    /**
     * 评星
     */
    private String score;
    /**
     * 字数
     */
    private String words_num;
    /**
     * Passed unchanged into the `KMBook` constructor by `getKMBook`, so it keeps its zero default
     * when the payload omits it.
     */
    private int chapter_ver;
    /**
     * 阅读量
     */
    private String read_once;
    /**
     * 最新章节ID
     */
    private String latest_chapter_id;
    /**
     * 投放序列
     */
    private String order;
    private String source;
    /**
     * 书籍ID（reader那边定义）
     */
    private String source_id;
    /**
     * 书籍别名
     */
    private String alias_title;
    /**
     * 书籍描述
     */
    private String intro;
    /**
     * 分类type
     */
    private String category_type;
    /**
     * 标识一级分类
     */
    private String category1;
    private String category1_name;
    private String category2;
    private String category2_name;

    private String book_type;

    private String book_attributes_type;
    /**
     * 滚动文
     */
    private String select_content;
    /**
     * 书籍详情跳转
     */
    private String whole_book_link;
    /**
     * 书籍详情页的章节列表
     */
    private String chapters;
    private String first_chapter_content;
    private String first_chapter_title;
    private String characters;
    private String collection;
    private String dominant_hue;
    private String statement;
    private String chapter_md5;
    private String offset_info;
    /**
     * 段落评论：paragraph_id      chapter_id(段落所在的初始章节ID)      order段落序号     is_over       first_chapter_over
     */
    private String paragraph_id;
    private String chapter_id;
    private String first_chapter_id;
    private String first_chapter_over;
    private String chapter_title;
    private String second_chapter_id;
    private String latest_chapter_title;
    private String publish_price;
    private String reader_remain;

    /**
     * kmBook转换
     */
    public KMBook getKMBook() {
        // Stays 0 when `update_time` is null or not numeric, because the exception is swallowed
        // and the book is still built.
        long updateTime = 0;
        try {
            // `update_time` holds seconds, so it is scaled to milliseconds; for example 1700000000
            // becomes 1700000000000.
            updateTime = Long.parseLong(update_time) * 1000;
        } catch (Exception e) {
        }
        KMBook kmBook = new KMBook(id, "0", type, title, getAuthor(), "", "", image_link, updateTime, "", chapter_ver, 0, latest_chapter_id, category1_name, category2_name, source_id, label, alias_title);
        // Only an `is_over` of exactly "1" counts as finished; null, "0" or any other value gives
        // 0.
        kmBook.setBookOverType(isOver() ? 1 : 0);
        kmBook.setBookChapters(chapters);
        return kmBook;
    }

    /**
     * Turns the read count into a rough "w+" label, or returns the raw string when it does not
     * parse as an int, including when it is null.
     */
    public String getRead_once() {

        try {
            int readOnce = Integer.parseInt(read_once);
            // Every count up to and including 10000 shows as "1w+", so 0, negatives and 10000
            // itself all read "1w+".
            if (readOnce <= 10000) {
                return "1w+";
            } else {
                // Integer division drops the remainder, so 25000 gives "2w+" and 19999 gives
                // "1w+".
                return (readOnce / 10000) + "w+";
            }
        } catch (Exception e) {
        }
        return read_once;
    }

    /**
     * Formats the seconds timestamp as a yyyy-MM-dd date; if parsing or formatting throws, the raw
     * `update_time` is returned instead.
     */
    public String getUpdate_time() {
        try {
            return DateTimeUtil.transferLongToDate("yyyy-MM-dd", Long.parseLong(update_time) * 1000);
        } catch (Exception e) {
        }
        return update_time;
    }

    public String getAlias_title() {
        return TextUtil.trimStringTwo(alias_title);
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public String getBook_attributes_type() {
        return book_attributes_type;
    }

    public String getBook_type() {
        return book_type;
    }

    public String getCategory1() {
        return category1 == null ? "" : category1;
    }

    public String getCategory1_name() {
        return category1_name == null ? "" : category1_name;
    }

    public String getCategory2() {
        return category2 == null ? "" : category2;
    }

    public String getCategory2_name() {
        return category2_name == null ? "" : category2_name;
    }

    public String getCategory_type() {
        return category_type == null ? "" : category_type;
    }

    public String getChapter_id() {
        return TextUtil.replaceNullString(chapter_id, "");
    }

    public String getChapter_md5() {
        return chapter_md5;
    }

    public String getChapter_title() {
        return TextUtil.replaceNullString(chapter_title, "");
    }

    public String getCharacters() {
        return TextUtil.trimStringTwo(characters);
    }

    public String getFirst_chapter_content() {
        return first_chapter_content == null ? "" : first_chapter_content;
    }

    public String getFirst_chapter_id() {
        return first_chapter_id;
    }

    public String getFirst_chapter_over() {
        return first_chapter_over;
    }

    public String getFirst_chapter_title() {
        return first_chapter_title == null ? "" : first_chapter_title;
    }

    public String getId() {
        return TextUtil.replaceNullString(id, "");
    }

    /** Whether the book's exposure was already reported (a post's book list reports it once). */
    private transient boolean counted;

    public boolean isCounted() {
        return counted;
    }

    public void setCounted(boolean counted) {
        this.counted = counted;
    }

    public String getImage_link() {
        return TextUtil.replaceNullString(image_link, "");
    }

    public String getIntro() {
        // Only non-empty intros go through the detail-page trimming helper; null or empty gives
        // "".
        return TextUtil.isNotEmpty(intro) ? TextUtil.bookDetailIntroTrimString(intro) : "";
    }

    /**
     * Unlike `getIs_over`, a null `is_over` maps to "" here rather than "0".
     */
    public String getIsOver() {
        return TextUtil.replaceNullString(is_over, "");
    }

    public String getIs_over() {
        return is_over == null ? "0" : is_over;
    }

    public String getOffset_info() {
        return offset_info;
    }

    public String getOrder() {
        return TextUtil.replaceNullString(order, "");
    }

    public String getParagraph_id() {
        return paragraph_id;
    }

    /**
     * Reads `publish_price`; null becomes "".
     */
    public String getPrice() {
        return TextUtil.replaceNullString(publish_price, "");
    }

    public String getPtags() {
        return TextUtil.replaceNullString(ptags, "");
    }

    public String getScore() {
        return TextUtil.replaceNullString(score, "");
    }

    public String getSecond_chapter_id() {
        return second_chapter_id;
    }

    public String getSelect_content() {
        return select_content;
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title, "");
    }

    public String getWhole_book_link() {
        return whole_book_link;
    }

    public String getWords() {
        return CommentIdUtils.formatCount(words_num);
    }

    public String getWords_num() {
        return TextUtil.replaceNullString(words_num, "");
    }

    public boolean isOver() {
        return "1".equals(is_over);
    }

    public void setBook_attributes_type(String book_attributes_type) {
        this.book_attributes_type = book_attributes_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPtags(String ptags) {
        this.ptags = ptags;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setWhole_book_link(String whole_book_link) {
        this.whole_book_link = whole_book_link;
    }

    /**
     * Shortens collection counts of 10000 or more into a "w+" label and returns the raw string for
     * smaller values or input that does not parse.
     */
    public String getCollection() {
        try {
            int collect = Integer.parseInt(collection);
            if (collect >= 10000) {
                // When the thousands digit is 0 the label has no decimal, so 20500 gives 20 % 10 =
                // 0 and then "2w+".
                if (collect / 1000 % 10 == 0) {
                    return (collect / 10000) + "w+";
                }
                // Otherwise one decimal is kept, so 23456 gives 2.3456, which formats as "2.3w+".
                return new DecimalFormat("#.0").format((float) collect / 10000) + "w+";
            }
        } catch (Exception e) {
            return collection;
        }
        return collection;
    }
}
