/*
 * Holds one chapter's values as public strings. Getters exist only for content, content_md5 and
 * id, and setters only for content_md5 and id, so type and title are read and written directly.
 */
package com.torlebex.qmreader.reader.model.entity;

/**
 * 章节内容
 */
public class ChapterContentEntity {
    public String type;
    public String id;
    public String title;
    public String content_md5;
    public String content;

    public String getContent() {
        return content;
    }

    public String getContent_md5() {
        return content_md5;
    }

    public String getId() {
        return id;
    }

    public void setContent_md5(String content_md5) {
        this.content_md5 = content_md5;
    }

    public void setId(String id) {
        this.id = id;
    }
}
