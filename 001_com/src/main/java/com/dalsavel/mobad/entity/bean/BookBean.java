package com.dalsavel.mobad.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 激励视频关联的书籍（随 AdVideoEntity 一起序列化）
 */
public class BookBean implements Parcelable {
    public static final Creator<BookBean> CREATOR = new Creator<BookBean>() {
        @Override
        public BookBean createFromParcel(Parcel in) {
            return new BookBean();
        }

        @Override
        public BookBean[] newArray(int size) {
            return new BookBean[size];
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
