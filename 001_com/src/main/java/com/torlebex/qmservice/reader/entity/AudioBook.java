package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * An audio book (album) on the shelf and where the listener last was. Stored as JSON in the {@code audio_book}
 * table (album_id, group_id, updated).
 */
public class AudioBook implements Serializable {
    private String albumId;
    /**
     * The text book the album reads, if any.
     */
    private String bookId;
    private String albumTitle;
    private String albumImageUrl;
    private String albumChapterId;
    private String albumChapterName;
    private int albumChapterIndex;
    private String albumLatestChapterId;
    private int albumVersion;
    /**
     * "1" when the album is finished.
     */
    private String albumOverType;
    private int albumTotalChapterNum;
    /**
     * When the album was last listened to or updated, in milliseconds.
     */
    private long albumUpdateTime;
    private String albumProgress;
    private int albumIsFinished;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    public String getAlbumChapterId() {
        return albumChapterId;
    }

    public void setAlbumChapterId(String albumChapterId) {
        this.albumChapterId = albumChapterId;
    }

    public String getAlbumChapterName() {
        return albumChapterName;
    }

    public void setAlbumChapterName(String albumChapterName) {
        this.albumChapterName = albumChapterName;
    }

    public void setAlbumChapterIndex(int albumChapterIndex) {
        this.albumChapterIndex = albumChapterIndex;
    }

    public void setAlbumLatestChapterId(String albumLatestChapterId) {
        this.albumLatestChapterId = albumLatestChapterId;
    }

    public int getAlbumVersion() {
        return albumVersion;
    }

    public void setAlbumVersion(int albumVersion) {
        this.albumVersion = albumVersion;
    }

    public String getAlbumOverType() {
        return albumOverType;
    }

    public void setAlbumOverType(String albumOverType) {
        this.albumOverType = albumOverType;
    }

    public void setAlbumTotalChapterNum(int albumTotalChapterNum) {
        this.albumTotalChapterNum = albumTotalChapterNum;
    }

    public long getAlbumUpdateTime() {
        return albumUpdateTime;
    }

    public void setAlbumUpdateTime(long albumUpdateTime) {
        this.albumUpdateTime = albumUpdateTime;
    }

    public void setAlbumProgress(String albumProgress) {
        this.albumProgress = albumProgress;
    }

    public int getAlbumIsFinished() {
        return albumIsFinished;
    }

    public void setAlbumIsFinished(int albumIsFinished) {
        this.albumIsFinished = albumIsFinished;
    }
}
