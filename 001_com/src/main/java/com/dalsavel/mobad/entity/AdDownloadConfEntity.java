/*
 * A Parcelable set of six int download settings, whose codes are given in the field comments. The
 * constructor reads the ints and writeToParcel writes them in one fixed order: auto_control,
 * auto_open, download_mode, download_type, if_suspend_download, support_multiple. A field that is
 * never set stays 0. For auto_control, auto_open and support_multiple, the comments give 0 as the
 * read code.
 */
package com.dalsavel.mobad.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdDownloadConfEntity implements Parcelable {
    //是否自动下载  0：读取 1：是 2：否
    private int auto_control;
    //是否直接唤起 0：读取 1：是 2：否
    private int auto_open;
    //下载方式 0：不走加速 1：走加速
    private int download_mode;
    //下载类型 1：下载量高app 2：下载量低app 3：H5产品化 4：自定义模版
    private int download_type;
    // 是否暂停其他下载
    private int if_suspend_download;
    //是否支持同时下载 0：读取 1：是 2：否
    private int support_multiple;


    /**
     * The reads must follow the same order as writeToParcel. A mismatch shifts the values between
     * fields without any error. For example, writes of auto_control=1 and auto_open=2 would arrive
     * as 2 and 1 if the two reads were swapped.
     */
    public AdDownloadConfEntity(Parcel in) {
        auto_control = in.readInt();
        auto_open = in.readInt();
        download_mode = in.readInt();
        download_type = in.readInt();
        if_suspend_download = in.readInt();
        support_multiple = in.readInt();
    }

    /**
     * The CREATOR the framework calls to rebuild instances from a parcel and to make arrays.
     */
    public static final Parcelable.Creator<AdDownloadConfEntity> CREATOR = new Parcelable.Creator<AdDownloadConfEntity>() {
        @Override
        public AdDownloadConfEntity createFromParcel(Parcel in) {
            return new AdDownloadConfEntity(in);
        }

        @Override
        public AdDownloadConfEntity[] newArray(int size) {
            return new AdDownloadConfEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each setting is written as a 4-byte int in the order given. The setters do no range
        // check, so codes outside the documented values, such as 5, are carried through unchanged.
        dest.writeInt(auto_control);
        dest.writeInt(auto_open);
        dest.writeInt(download_mode);
        dest.writeInt(download_type);
        dest.writeInt(if_suspend_download);
        dest.writeInt(support_multiple);
    }

    public int getAuto_control() {
        return auto_control;
    }

    public int getAuto_open() {
        return auto_open;
    }

    public int getDownload_mode() {
        return download_mode;
    }

    public int getDownload_type() {
        return download_type;
    }

    public int getIf_suspend_download() {
        return if_suspend_download;
    }

    public int getSupport_multiple() {
        return support_multiple;
    }

    public void setAuto_control(int auto_control) {
        this.auto_control = auto_control;
    }

    public void setAuto_open(int auto_open) {
        this.auto_open = auto_open;
    }

    public void setDownload_mode(int download_mode) {
        this.download_mode = download_mode;
    }

    public void setDownload_type(int download_type) {
        this.download_type = download_type;
    }

    public void setIf_suspend_download(int if_suspend_download) {
        this.if_suspend_download = if_suspend_download;
    }

    public void setSupport_multiple(int support_multiple) {
        this.support_multiple = support_multiple;
    }
}
