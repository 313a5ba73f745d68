/*
 * Describes one catalog entry: id, title, paid flag, price, content MD5, sort position and nesting
 * level. Three constructor overloads fill progressively more of these, and the fullest one
 * delegates to the six-argument one before it sets the level. Fields that a shorter overload skips
 * stay at 0 or null, so callers must not read them as real values.
 */
package com.torlebex.qmreader.reader.book.entity;

public class ChapterCatalogEntity {

    /**
     * 章节id
     */
    private String id;
    /**
     * 章节名
     */
    private String title;
    /**
     * 章节是否付费，就是指这一章是批量购买还是单章购买或者是免费章节 1 批量 0 单章购买或者是免费章节， 主要是控制目录页是不是要显示
     */
    private int is_vip;
    /**
     * 章节需要的书币（需要付费的章节可以通过接口返回）
     */
    private int price;
    /**
     * 章节md5
     */
    private String content_md5;

    /**
     * 层级: 若有两级目录，则首级是 1，第二级是 2 等；
     */
    private int level;

    /**
     * Set only by the six- and seven-argument constructors; the three-argument one leaves it at 0.
     */
    private int chapter_sort;
    /**
     * Leaves price, content_md5, chapter_sort and level at their defaults (0, null, 0, 0), so a
     * level of 0 here means "not given", not a valid tier.
     */
    public ChapterCatalogEntity(String chapterId, String chapterTitle, int isVip) {
        this.id = chapterId;
        this.title = chapterTitle;
        this.is_vip = isVip;
    }

    public ChapterCatalogEntity(String chapterId, String chapterTitle, int isVip, int price,
                                String chapter_md5, int chapter_sort) {
        this.id = chapterId;
        this.title = chapterTitle;
        this.is_vip = isVip;
        this.price = price;
        this.content_md5 = chapter_md5;
        this.chapter_sort = chapter_sort;
    }

    /**
     * Delegating to the six-argument constructor keeps the shared assignments in one place; only
     * level is added afterwards.
     */
    public ChapterCatalogEntity(String chapterId, String chapterTitle, int isVip, int price,
                                String chapter_md5, int chapter_sort, int level) {
        this(chapterId, chapterTitle, isVip, price, chapter_md5, chapter_sort);

        this.level = level;
    }

    /**
     * Returns the content_md5 field even though the getter is named after a chapter MD5.
     */
    public String getChapter_md5() {
        return content_md5;
    }

    public int getChapter_sort() {
        return chapter_sort;
    }

    public String getId() {
        return id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getLevel() {
        return level;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }


}
