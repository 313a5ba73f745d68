/*
 * Holds one chapter id and its content as public strings that also have getters.
 */
package com.torlebex.qmreader.reader.book.entity;

public class XSPreDownloadFreeChapterEntity {

    public String chapter_id;
    public String content;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getContent() {
        return content;
    }
}
