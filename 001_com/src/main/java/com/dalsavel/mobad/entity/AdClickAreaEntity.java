/*
 * A Parcelable set of six boolean flags, one for each clickable region. Every flag starts true, so
 * a new instance allows clicks in all regions. writeToParcel writes one byte per flag in a fixed
 * order, and the Parcel constructor reads them back in the same order. The fields are public and
 * also have getters and setters.
 */
package com.dalsavel.mobad.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdClickAreaEntity implements Parcelable {

    // 标题或内容、或任意文字区域
    public boolean click_upper_content_area = true;
    // 页面任意非内容文字区域
    public boolean click_upper_non_content_area = true;
    // 大图、或大图下方任意文字区域
    public boolean click_lower_content_area = true;
    // 广告标签或留白区域
    public boolean click_lower_non_content_area = true;
    // 按钮区域
    public boolean click_button_area = true;
    // 视频区域
    public boolean click_video_area = true;


    /**
     * The field initializers run first and set true, then each read overwrites its flag. Any
     * nonzero byte counts as true. The read order must match writeToParcel exactly. If one side is
     * reordered, flags are swapped silently, for example button and video.
     */
    public AdClickAreaEntity(Parcel in) {
        click_upper_content_area = in.readByte() != 0;
        click_upper_non_content_area = in.readByte() != 0;
        click_lower_content_area = in.readByte() != 0;
        click_lower_non_content_area = in.readByte() != 0;
        click_button_area = in.readByte() != 0;
        click_video_area = in.readByte() != 0;
    }

    /**
     * The Parcelable framework needs this CREATOR to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray makes typed arrays.
     */
    public static final Creator<AdClickAreaEntity> CREATOR = new Creator<AdClickAreaEntity>() {
        @Override
        public AdClickAreaEntity createFromParcel(Parcel in) {
            return new AdClickAreaEntity(in);
        }

        @Override
        public AdClickAreaEntity[] newArray(int size) {
            return new AdClickAreaEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as 1 for true and 0 for false. For example, with only
        // click_video_area turned off, the bytes are 1,1,1,1,1,0.
        dest.writeByte((byte) (click_upper_content_area ? 1 : 0));
        dest.writeByte((byte) (click_upper_non_content_area ? 1 : 0));
        dest.writeByte((byte) (click_lower_content_area ? 1 : 0));
        dest.writeByte((byte) (click_lower_non_content_area ? 1 : 0));
        dest.writeByte((byte) (click_button_area ? 1 : 0));
        dest.writeByte((byte) (click_video_area ? 1 : 0));
    }

    /**
     * Leaves all six flags at their default of true.
     */
    public AdClickAreaEntity() {

    }

    public boolean isClick_button_area() {
        return click_button_area;
    }

    public boolean isClick_lower_content_area() {
        return click_lower_content_area;
    }

    public boolean isClick_lower_non_content_area() {
        return click_lower_non_content_area;
    }

    public boolean isClick_upper_content_area() {
        return click_upper_content_area;
    }

    public boolean isClick_upper_non_content_area() {
        return click_upper_non_content_area;
    }

    public boolean isClick_video_area() {
        return click_video_area;
    }

    public void setClick_button_area(boolean click_button_area) {
        this.click_button_area = click_button_area;
    }

    public void setClick_lower_content_area(boolean click_lower_content_area) {
        this.click_lower_content_area = click_lower_content_area;
    }

    public void setClick_lower_non_content_area(boolean click_lower_non_content_area) {
        this.click_lower_non_content_area = click_lower_non_content_area;
    }

    public void setClick_upper_content_area(boolean click_upper_content_area) {
        this.click_upper_content_area = click_upper_content_area;
    }

    public void setClick_upper_non_content_area(boolean click_upper_non_content_area) {
        this.click_upper_non_content_area = click_upper_non_content_area;
    }

    public void setClick_video_area(boolean click_video_area) {
        this.click_video_area = click_video_area;
    }
}
