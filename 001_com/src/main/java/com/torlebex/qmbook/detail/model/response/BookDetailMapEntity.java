package com.torlebex.qmbook.detail.model.response;

import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.List;

/**
 * The book detail's first-chapter preview: the book, its first and second chapter ids, the first
 * chapter's opening paragraphs, and whether the reader expanded the preview.
 */
public class BookDetailMapEntity {
    private final KMBook kmBook;
    private final String firstChapterId;
    private final String secondChapterId;
    private final List<String> coverParagraphs;
    private boolean chapterExpand;

    public BookDetailMapEntity(KMBook kmBook, String firstChapterId, String secondChapterId, List<String> coverParagraphs) {
        this.kmBook = kmBook;
        this.firstChapterId = firstChapterId;
        this.secondChapterId = secondChapterId;
        this.coverParagraphs = coverParagraphs;
    }

    public KMBook getKmBook() {
        return kmBook;
    }

    public String getFirstChapterId() {
        return firstChapterId;
    }

    public String getSecondChapterId() {
        return secondChapterId;
    }

    public List<String> getCoverParagraphs() {
        return coverParagraphs;
    }

    public boolean isChapterExpand() {
        return chapterExpand;
    }

    public void setChapterExpand(boolean chapterExpand) {
        this.chapterExpand = chapterExpand;
    }
}
