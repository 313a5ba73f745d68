package com.torlebex.qmreader.bookinfo.entity;

/**
 * One chapter of an audio book (album).
 */
public class AudioChapter {
    private String albumId;
    private String chapterId;
    private String chapterName;
    private int chapterIndex;
    private String freeType;
    private int isListen;

    public AudioChapter() {
    }

    public AudioChapter(String albumId, String chapterId, String chapterName, int chapterIndex) {
        this.albumId = albumId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getFreeType() {
        return freeType;
    }

    public void setFreeType(String freeType) {
        this.freeType = freeType;
    }

    public int getIsListen() {
        return isListen;
    }

    public void setIsListen(int isListen) {
        this.isListen = isListen;
    }
}
