/*
 * Holds one video together with the book it promotes as nine String fields, all set by the
 * constructor and readable or replaceable one by one through getters and setters. Implementing
 * Serializable lets an instance go through Java serialization, which works because every field is
 * a String.
 */
package com.torlebex.qmreader.video.model;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.io.Serializable;

public class VideoBookEntity implements INetEntity, Serializable {
    /**
     * Every field is public, so code may read or write it directly as well as through the
     * accessors below; both routes reach the same value.
     */
    public String video_id;
    public String video_url;
    public String video_cover_url;
    public String video_info;
    public String book_id;
    public String book_type;
    public String book_name;
    public String book_author;
    public String book_img_url;

    public VideoBookEntity(@NonNull String videoId, @NonNull String videoUrl, @NonNull String videoCoverUrl, @NonNull String videoInfo,
                           @NonNull String bookId, @NonNull String bookType, @NonNull String bookName, @NonNull String bookAuthor,
                           @NonNull String bookImgUrl) {

        video_id = videoId;
        video_url = videoUrl;
        video_cover_url = videoCoverUrl;
        video_info = videoInfo;
        book_id = bookId;
        book_type = bookType;
        book_name = bookName;
        book_author = bookAuthor;
        book_img_url = bookImgUrl;
    }

    public String getVideo_id() {
        return video_id;
    }

    /**
     * VideoViewModel.play passes this value to the player as the address to play.
     */
    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    /**
     * VideoOverlayView.setBookInfo shows this text in the intro view, not a book description
     * field.
     */
    public String getVideo_info() {
        return video_info;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_type() {
        return book_type;
    }

    /**
     * Shown by VideoOverlayView.setBookInfo as the book title.
     */
    public String getBook_name() {
        return book_name;
    }

    public String getBook_author() {
        return book_author;
    }

    /**
     * Passed as a URI string to the book icon by VideoOverlayView.setBookInfo.
     */
    public String getBook_img_url() {
        return book_img_url;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_cover_url(String video_cover_url) {
        this.video_cover_url = video_cover_url;
    }

    public void setVideo_info(String video_info) {
        this.video_info = video_info;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public void setBook_img_url(String book_img_url) {
        this.book_img_url = book_img_url;
    }
}
