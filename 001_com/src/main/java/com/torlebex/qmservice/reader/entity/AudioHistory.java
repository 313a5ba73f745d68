package com.torlebex.qmservice.reader.entity;

/**
 * The listening history of an audio book (album).
 */
public class AudioHistory {
    private String albumId;
    private String albumTitle;
    private String albumImageUrl;
    private String chapterId;
    private String chapterName;
    private int cornerType;
    private long updateTime;
    private transient boolean inShelf;

    public AudioHistory() {
    }

    public AudioHistory(String albumId, String albumTitle, String albumImageUrl, String chapterId,
                        String chapterName, long updateTime) {
        this.albumId = albumId;
        this.albumTitle = albumTitle;
        this.albumImageUrl = albumImageUrl;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.updateTime = updateTime;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getCornerType() {
        return cornerType;
    }

    public void setCornerType(int cornerType) {
        this.cornerType = cornerType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isInShelf() {
        return inShelf;
    }

    public void setInShelf(boolean inShelf) {
        this.inShelf = inShelf;
    }
}
