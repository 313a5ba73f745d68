/*
 * Network entity for one book's details: cover, title, author, rank, score and first-chapter text,
 * on top of BaseFinalBook's id. getKMBook converts it into the reader's KMBook. Most text getters
 * turn null into "". alias_title, chapter_ver, jump_url, words_num and the three chapter-id
 * getters return the stored value unchanged and may give null.
 */
package com.torlebex.qmbook.finalchapter.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

public class FinalBookEntity extends BaseFinalBook implements INetEntity {

    private String first_chapter_title;
    private String first_chapter_id;
    private String first_chapter_content;
    private String latest_chapter_id;
    private String second_chapter_id;
    private String image_link;
    private String title;
    private String is_over;
    private String words_num;
    private String rank_name;
    private String rank_desc;
    private String score;
    private String recommend;
    private String author;
    private String category2_name;
    private String alias_title;
    private String jump_url;
    private String book_type;
    private String chapter_ver;

    public String getAlias_title() {
        return alias_title;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public String getCategory2_name() {
        return category2_name == null ? "" : category2_name;
    }

    public String getChapter_ver() {
        return chapter_ver;
    }

    public String getFirst_chapter_id() {
        return first_chapter_id;
    }

    /**
     * The accessor names differ from the field: first_content reads and writes
     * first_chapter_content, and first_title maps to first_chapter_title.
     */
    public String getFirst_content() {
        return first_chapter_content == null ? "" : first_chapter_content;
    }

    public String getFirst_title() {
        return first_chapter_title == null ? "" : first_chapter_title;
    }

    public String getImage_link() {
        return image_link == null ? "" : image_link;
    }

    public String getIs_Over() {
        return is_over == null ? "" : is_over;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getLatest_chapter_id() {
        return latest_chapter_id;
    }

    public String getRank_desc() {
        return rank_desc == null ? "" : rank_desc;
    }

    public String getRank_name() {
        return rank_name == null ? "" : rank_name;
    }

    public String getRecommend() {
        return recommend == null ? "" : recommend;
    }

    public String getScore() {
        return score == null ? "" : score;
    }

    public String getSecond_chapter_id() {
        return second_chapter_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Reads book_type, since the class has no type field; setType writes the same field.
     */
    public String getType() {
        return book_type == null ? "" : book_type;
    }

    public String getWords_num() {
        return words_num;
    }

    public void setAlias_title(String alias_title) {
        this.alias_title = alias_title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory2_name(String category2_name) {
        this.category2_name = category2_name;
    }

    public void setChapter_ver(String chapter_ver) {
        this.chapter_ver = chapter_ver;
    }

    public void setFirst_chapter_id(String first_chapter_id) {
        this.first_chapter_id = first_chapter_id;
    }

    public void setFirst_content(String first_content) {
        this.first_chapter_content = first_content;
    }

    public void setFirst_title(String first_title) {
        this.first_chapter_title = first_title;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setIs_Over(String is_over) {
        this.is_over = is_over;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLatest_chapter_id(String latest_chapter_id) {
        this.latest_chapter_id = latest_chapter_id;
    }

    public void setRank_desc(String rank_desc) {
        this.rank_desc = rank_desc;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSecond_chapter_id(String second_chapter_id) {
        this.second_chapter_id = second_chapter_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.book_type = type;
    }

    public void setWords_num(String words_num) {
        this.words_num = words_num;
    }

    /**
     * 构建kmbook对象
     *
     * @return KMBook
     */
    public KMBook getKMBook() {
        // Builds a new KMBook on every call from the raw fields, so a null title, author or image
        // link passes through as null; only the id goes through getId and becomes "". chapter_ver
        // becomes an int only when TextUtil.isNumer accepts it, so "12" gives 12 and null or "v2"
        // gives 0. The other arguments are fixed literals.
        return new KMBook(getId(), "0", book_type, title, author, "", "", image_link, 0L, "", TextUtil.isNumer(chapter_ver) ? Integer.valueOf(chapter_ver) : 0, 0, latest_chapter_id, alias_title);
    }
}
