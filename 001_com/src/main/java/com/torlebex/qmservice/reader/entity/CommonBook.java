package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * A book of either kind on the shelf, in the reading record or in the player: a text book ({@link KMBook}, type "0")
 * or an audio book ({@link AudioBook}, type "1").
 */
public class CommonBook implements Serializable {
    public static final String TYPE_BOOK = "0";
    public static final String TYPE_AUDIO = "1";
    private static final String STORY_BOOK_TYPE = "4";

    private KMBook kmBook;
    private AudioBook audioBook;
    private String bookType;
    /**
     * Set while this book is the one being played.
     */
    private boolean isPlaying;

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

    /**
     * A short story is a text book of type "4".
     */
    public boolean isStoryBook() {
        return kmBook != null && STORY_BOOK_TYPE.equals(kmBook.getBookType());
    }

    public boolean isLocalBook() {
        return kmBook != null && kmBook.isLocalBook();
    }

    public String getBookId() {
        if (isAudioBook()) {
            return audioBook != null ? audioBook.getAlbumId() : "";
        }
        return kmBook != null ? kmBook.getBookId() : "";
    }

    public String getBookName() {
        if (isAudioBook()) {
            return audioBook != null ? audioBook.getAlbumTitle() : "";
        }
        return kmBook != null ? kmBook.getBookName() : "";
    }

    public String getImageUrl() {
        if (isAudioBook()) {
            return audioBook != null ? audioBook.getAlbumImageUrl() : "";
        }
        return kmBook != null ? kmBook.getBookImageLink() : "";
    }

    public String getBookChapterName() {
        if (isAudioBook()) {
            return audioBook != null ? audioBook.getAlbumChapterName() : "";
        }
        return kmBook != null ? kmBook.getBookChapterName() : "";
    }

    public String getBookChapterId() {
        if (isAudioBook()) {
            return audioBook != null ? audioBook.getAlbumChapterId() : "";
        }
        return kmBook != null ? kmBook.getBookChapterId() : "";
    }

    public int getBookVersion() {
        if (isAudioBook()) {
            return audioBook != null ? audioBook.getAlbumVersion() : 0;
        }
        return kmBook != null ? kmBook.getBookVersion() : 0;
    }

    public int getBookCorner() {
        return kmBook != null ? kmBook.getBookCorner() : 0;
    }

    /**
     * 1 when the book (or album) is finished.
     */
    public int getBookOverType() {
        if (isAudioBook()) {
            return audioBook != null && "1".equals(audioBook.getAlbumOverType()) ? 1 : 0;
        }
        return kmBook != null ? kmBook.getBookOverType() : 0;
    }

    /**
     * True when the listener has heard the album to its end.
     */
    public boolean isFinished() {
        return isAudioBook() && audioBook != null && audioBook.getAlbumIsFinished() == 1;
    }

    public String getCategoryChannel() {
        return kmBook != null ? kmBook.getCategoryChannel() : "";
    }

    public boolean isBookInBookshelf() {
        return kmBook != null && kmBook.isBookInBookshelf();
    }

    /**
     * True when the user bought the ad-free reading of this book.
     */
    public boolean isBookVip() {
        return kmBook != null && kmBook.isBookVip();
    }

    public boolean isCommonBookPlaying() {
        return isPlaying;
    }

    public boolean isAudioBookPlaying() {
        return isAudioBook() && isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * The id with the book type in front ("0_" text, "1_" audio), since an album and a book may share an id.
     */
    public String getBookIdWithPrefix() {
        return bookType + "_" + getBookId();
    }
}
