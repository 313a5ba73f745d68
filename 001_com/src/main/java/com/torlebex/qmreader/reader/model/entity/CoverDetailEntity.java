/*
 * Holds one book's cover/detail data as sent by the server, together with a client-side load
 * status that starts at COVER_DATA_INITIALING and is moved to COVER_DATA_ERROR or
 * COVER_DATA_SUCCESS through setStatus. The nested Attribute carries the ranking badge, and
 * hot_comment and book_tag_list hold the first comment and the tags as their own entities. Some
 * getters pass the stored text through TextUtil.replaceNullString, while others (title,
 * chapter_ver, is_over, author_id, author_uid, share links) return the raw field, which may be
 * null.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class CoverDetailEntity implements INetEntity {
    private String image_link;//书籍封面
    private String title;//书籍标题
    private String chapter_ver;//最新章节名
    private String author;//作者名称
    private String id;//书籍id
    /**
     * Only the exact string "1" counts as finished in isOver; any other value, including null,
     * reads as not finished.
     */
    private String is_over;//是否完结 1完结
    /**
     * Ranking badge block; may be null when the server sends none, and getAttribute returns it
     * unchecked.
     */
    private Attribute attribute;//榜单
    private String words_num;//字数
    private String author_id;//作者id
    private String author_uid;//作者uid
    private String share_image_link;//分享详情图
    private String share_link;//分享链接
    private String intro;//简介
    private String category_channel;//分类
    private String update_time_desc;//最近更新
    private CoverHotCommentEntity hot_comment;//热门评论
    /**
     * Returned as stored, so callers must handle a null or empty list themselves.
     */
    private List<TagInfoEntity> book_tag_list;//书的标签

    /**
     * 数据状态 默认等于数据初始化
     */
    public final static int COVER_DATA_INITIALING = -1;
    /**
     * The status codes are plain ints with no check in setStatus, so any int can be stored;
     * readers compare against these three constants.
     */
    public final static int COVER_DATA_ERROR = 100;
    public final static int COVER_DATA_SUCCESS = 200;
    /**
     * Not part of the server data: it starts as COVER_DATA_INITIALING on every new instance and
     * changes only through setStatus.
     */
    private int status = COVER_DATA_INITIALING;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage_link() {
        return TextUtil.replaceNullString(image_link);
    }

    public String getTitle() {
        return title;
    }

    public String getChapter_ver() {
        return chapter_ver;
    }

    public String getAuthor() {
        return TextUtil.replaceNullString(author);
    }

    public String getId() {
        return TextUtil.replaceNullString(id);
    }

    public String getIs_over() {
        return is_over;
    }

    /**
     * Compares with the literal first, so a null is_over gives false instead of throwing; "0", ""
     * or " 1" also give false.
     */
    public boolean isOver(){
        return "1".equals(getIs_over());
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public String getWords_num() {
        return TextUtil.replaceNullString(words_num);
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_uid() {
        return author_uid;
    }

    public String getShare_image_link() {
        return share_image_link;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getIntro() {
        return TextUtil.replaceNullString(intro);
    }

    public String getCategory_channel() {
        return TextUtil.replaceNullString(category_channel);
    }

    /**
     * When TextUtil.isEmpty reports the stored description empty, the fixed label 连载 is shown in
     * place of an update time; otherwise the text goes through replaceNullString like the other
     * normalized getters.
     */
    public String getUpdate_time_desc() {
        if (TextUtil.isEmpty(update_time_desc)) {
            return "连载";
        } else {
            return TextUtil.replaceNullString(update_time_desc);
        }
    }

    public CoverHotCommentEntity getHot_comment() {
        return hot_comment;
    }

    public List<TagInfoEntity> getBook_tag_list() {
        return book_tag_list;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChapter_ver(String chapter_ver) {
        this.chapter_ver = chapter_ver;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public void setWords_num(String words_num) {
        this.words_num = words_num;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAuthor_uid(String author_uid) {
        this.author_uid = author_uid;
    }

    public void setShare_image_link(String share_image_link) {
        this.share_image_link = share_image_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setUpdate_time_desc(String update_time_desc) {
        this.update_time_desc = update_time_desc;
    }

    public void setCategory_channel(String category_channel) {
        this.category_channel = category_channel;
    }

    public void setHot_comment(CoverHotCommentEntity hot_comment) {
        this.hot_comment = hot_comment;
    }

    public void setBook_tag_list(List<TagInfoEntity> book_tag_list) {
        this.book_tag_list = book_tag_list;
    }

    @Override
    public String toString() {
        // Prints every server field plus status, and is meant for logging only.
        return "CoverDetailEntity{" +
                "image_link='" + image_link + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", chapter_ver='" + chapter_ver + '\'' +
                ", author='" + author + '\'' +
                ", is_over='" + is_over + '\'' +
                ", attribute=" + attribute +
                ", words_num='" + words_num + '\'' +
                ", author_id='" + author_id + '\'' +
                ", author_uid='" + author_uid + '\'' +
                ", share_image_link='" + share_image_link + '\'' +
                ", share_link='" + share_link + '\'' +
                ", intro='" + intro + '\'' +
                ", category_channel='" + category_channel + '\'' +
                ", update_time_desc=" + update_time_desc + '\'' +
                ", hot_comment=" + hot_comment +
                ", book_tag_list=" + book_tag_list +
                ", status=" + status +
                '}';
    }

    public String getOriginal_jump_url() {
        return TextUtil.replaceNullString(original_jump_url);
    }

    public void setOriginal_jump_url(String original_jump_url) {
        this.original_jump_url = original_jump_url;
    }

    /**
     * Declared after the methods, which Java allows; it is read only through getOriginal_jump_url,
     * which normalizes it with replaceNullString.
     */
    private String original_jump_url;

    /**
     * Ranking badge data with separate day and night image links. Unlike CoverRankInfoEntity,
     * these getters return raw fields without null normalization. rank_image_url and
     * extra_info_list are public, so they can be read or replaced directly without the accessors.
     */
    public static class Attribute implements INetEntity {
        public String rank_image_url;
        private String rank_jump_url;
        private String rank_title;
        private String rank_image_url_night;
        public List<ExtraInfo> extra_info_list;

        public String getRank_image_url() {
            return rank_image_url;
        }

        public List<ExtraInfo> getExtra_info_list() {
            return extra_info_list;
        }

        public String getRank_jump_url() {
            return rank_jump_url;
        }

        public String getRank_title() {
            return rank_title;
        }

        public String getRank_image_url_night() {
            return rank_image_url_night;
        }

        public void setRank_image_url_night(String rank_image_url_night) {
            this.rank_image_url_night = rank_image_url_night;
        }

        public void setRank_image_url(String rank_image_url) {
            this.rank_image_url = rank_image_url;
        }

        public void setRank_jump_url(String rank_jump_url) {
            this.rank_jump_url = rank_jump_url;
        }

        public void setRank_title(String rank_title) {
            this.rank_title = rank_title;
        }

        public void setExtra_info_list(List<ExtraInfo> extra_info_list) {
            this.extra_info_list = extra_info_list;
        }

        @Override
        public String toString() {
            return "Attribute{" +
                    "rank_title='" + rank_title + '\'' +
                    ", rank_jump_url='" + rank_jump_url + '\'' +
                    ", rank_image_url='" + rank_image_url + '\'' +
                    ", rank_image_url_night='" + rank_image_url_night + '\'' +
                    ", extra_info_list=" + extra_info_list +
                    '}';
        }
    }
}
