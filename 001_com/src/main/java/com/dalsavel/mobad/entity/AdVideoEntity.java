/*
 * Holds a video ad's data (book, video, download and deep-link sub-objects plus three time
 * strings) and lets it pass between Android components as a Parcelable. CREATOR hands the parcel
 * to the Parcel constructor. That constructor reads the values in exactly the order writeToParcel
 * wrote them: the three strings first, then the four nested parcelables. Fields inherited from
 * AdBaseEntity are not written or read by this class, so they do not survive a parcel round trip
 * through it.
 */
package com.dalsavel.mobad.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsavel.mobad.entity.bean.BookBean;
import com.dalsavel.mobad.entity.bean.VideoBean;

public class AdVideoEntity extends AdBaseEntity implements Parcelable {
    private BookBean book;
    private VideoBean video;
    private AdDownloadConfEntity download_conf;
    private AdDeepLinkEntity deep_link;
    private String expiration_time;
    private String reward_time;
    private String close_button_time;

    /**
     * Each read must match the position and type of the matching write in writeToParcel, or every
     * later field is read from the wrong offset. Each nested object is read with its own class
     * loader so its class can be found.
     */
    public AdVideoEntity(Parcel in) {
        this.expiration_time = in.readString();
        this.close_button_time = in.readString();
        this.reward_time = in.readString();
        this.book = in.readParcelable(BookBean.class.getClassLoader());
        this.video = in.readParcelable(VideoBean.class.getClassLoader());
        this.download_conf = in.readParcelable(AdDownloadConfEntity.class.getClassLoader());
        this.deep_link = in.readParcelable(AdDeepLinkEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is part of the format: expiration, then close button, then reward. This
        // differs from the field declaration order, and the constructor mirrors it.
        dest.writeString(expiration_time);
        dest.writeString(close_button_time);
        dest.writeString(reward_time);
        // writeParcelable records each object's class before its contents, and a null field is
        // written as a marker that reads back as null.
        dest.writeParcelable(book, flags);
        dest.writeParcelable(video, flags);
        dest.writeParcelable(download_conf, flags);
        dest.writeParcelable(deep_link, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The framework calls this when rebuilding single instances and arrays of this type from a
     * parcel.
     */
    public static final Creator<AdVideoEntity> CREATOR = new Creator<AdVideoEntity>() {
        @Override
        public AdVideoEntity createFromParcel(Parcel in) {
            return new AdVideoEntity(in);
        }

        @Override
        public AdVideoEntity[] newArray(int size) {
            return new AdVideoEntity[size];
        }
    };

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    public BookBean getBook() {
        return book;
    }

    public void setDownload_conf(AdDownloadConfEntity download_conf) {
        this.download_conf = download_conf;
    }

    public AdDownloadConfEntity getDownload_conf() {
        return download_conf;
    }

    public void setDeep_link(AdDeepLinkEntity deep_link) {
        this.deep_link = deep_link;
    }

    public AdDeepLinkEntity getDeep_link() {
        return deep_link;
    }

    public String getClose_button_time() {
        return close_button_time;
    }

    public void setClose_button_time(String close_button_time) {
        this.close_button_time = close_button_time;
    }

    public String getReward_time() {
        return reward_time;
    }

    public void setReward_time(String reward_time) {
        this.reward_time = reward_time;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }
}
