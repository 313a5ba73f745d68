package com.torlebex.qmreader.bookinfo.entity;

/**
 * The listening position of an audio book as the cloud shelf holds it.
 */
public class CloudAudioBookInfo {
    private String albumId;
    private String chapterId;

    public String getAlbumId() {
        return albumId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
