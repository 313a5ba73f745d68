package com.torlebex.story.reader.model;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;

import java.util.List;

/**
 * An opened short story: its id, title and chapters.
 */
public class StoryBookInfo {
    private final String bookId;
    private final String title;
    private final List<KMChapter> chapters;

    public StoryBookInfo(String bookId, String title, List<KMChapter> chapters) {
        this.bookId = bookId;
        this.title = title;
        this.chapters = chapters;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public List<KMChapter> getChapters() {
        return chapters;
    }
}
