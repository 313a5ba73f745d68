/*
 * Describes one recommended book as parsed from the server, with display text, chapter ids,
 * statistics codes, and two local flags. isCounted tracks whether the book has been counted, and
 * isOnShelfAlready tracks whether it is already on the shelf. mapToKMBook2 converts the entry into
 * the reader's KMBook so the book can be opened or shelved. It carries over identity, cover,
 * chapter, completion, and shelf fields, but leaves out the display and statistics text.
 */
package com.torlebex.qmbook.recommend.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

/**
 * 每本书的实体
 */
public class TopRecommendBookEntity implements INetEntity {
    private String id;
    private String type;
    private String image_link;
    private String title;
    private String sub_title;
    private String words_num;
    private String score;
    private String is_over;
    private String recommendation;
    private String first_chapter_id;
    private String latest_chapter_id;
    private String first_chapter_content;
    private String stat_code;
    private String stat_params;
    private String author;
    /**
     * volatile makes a write from one thread visible to reads on other threads, so a book is less
     * likely to be counted twice when several threads touch it.
     */
    private volatile boolean isCounted;
    // 是否已经加进了书架
    private boolean isOnShelfAlready;

    public boolean isCounted() {
        return isCounted;
    }

    public void setCounted(boolean counted) {
        isCounted = counted;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getWords_num() {
        return words_num;
    }

    public String getScore() {
        return score;
    }

    public String getIs_over() {
        return is_over;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getFirst_chapter_id() {
        return first_chapter_id;
    }

    public String getLatest_chapter_id() {
        // There is no setter for this field here, so its value comes only from parsing.
        return this.latest_chapter_id;
    }

    public String getFirst_chapter_content() {
        // Null content becomes a non-null string through TextUtil.
        return TextUtil.replaceNullString(first_chapter_content);
    }

    @NonNull
    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }

    public String getStat_params() {
        return stat_params;
    }

    public boolean isOver() {
        // Only the exact string "1" counts as finished; null or any other value means ongoing.
        return "1".equals(this.is_over);
    }

    public String getAuthor() {
        return this.author;
    }

    public boolean isOnShelfAlready() {
        return isOnShelfAlready;
    }

    public void setOnShelfAlready(boolean onShelfAlready) {
        isOnShelfAlready = onShelfAlready;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setWords_num(String words_num) {
        this.words_num = words_num;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public void setFirst_chapter_id(String first_chapter_id) {
        this.first_chapter_id = first_chapter_id;
    }

    public void setFirst_chapter_content(String first_chapter_content) {
        this.first_chapter_content = first_chapter_content;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setStat_params(String stat_params) {
        this.stat_params = stat_params;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * @return 转换后的 KMBook 实体
     */
    public KMBook mapToKMBook2() {
        // Builds the book from id, type, title, author, and cover, then adds the first and latest
        // chapter ids, the shelf flag, and a completion type. Completion is 1 when is_over is "1"
        // and 0 otherwise. Subtitle, word count, score, recommendation, and statistics fields are
        // not carried over.
        KMBook book = new KMBook(getId(), getType(), getTitle(), getAuthor(), getImage_link(), 0, "", "");
        book.setBookChapterId(getFirst_chapter_id());
        book.setBookInBookshelf(isOnShelfAlready());
        book.setBookOverType(isOver() ? 1 : 0);
        book.setBookLastChapterId(getLatest_chapter_id());
        return book;
    }
}
