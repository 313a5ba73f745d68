package com.dalsavel.mobad.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 激励视频素材（随 AdVideoEntity 一起序列化）
 */
public class VideoBean implements Parcelable {
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean();
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
