package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * A book of either kind on the shelf, in the reading record or in the player: a text book ({@link KMBook}, type "0")
 * or an audio book ({@link AudioBook}, type "1").
 */
public class CommonBook implements Serializable {
    public static final String TYPE_BOOK = "0";
    public static final String TYPE_AUDIO = "1";

    private KMBook kmBook;
    private AudioBook audioBook;
    private String bookType;

    public CommonBook(KMBook kmBook, String bookType) {
        this.kmBook = kmBook;
        this.bookType = bookType;
    }

    public CommonBook(AudioBook audioBook) {
        this.audioBook = audioBook;
        this.bookType = TYPE_AUDIO;
    }

    public KMBook getKmBook() {
        return kmBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public String getBookType() {
        return bookType;
    }

    public boolean isAudioBook() {
        return TYPE_AUDIO.equals(bookType);
    }
}
