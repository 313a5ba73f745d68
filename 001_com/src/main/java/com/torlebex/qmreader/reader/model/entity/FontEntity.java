/*
 * Describes one downloadable reader font: its icon, name, download link, local file path, size
 * text, whether it is downloaded, and the download progress. It is Serializable, so instances can
 * be written out through Java serialization. All fields are public as well as reachable through
 * getters and setters.
 */
package com.torlebex.qmreader.reader.model.entity;

import java.io.Serializable;

public class FontEntity implements Serializable {
    //图标
    public String icon;
    //字体name
    public String name;
    //下载地址
    public String link;
    //本地文件路径
    public String local_path;
    //文件大小
    public String size;
    //是否下载
    public boolean is_download;
    //下载文件的进度
    public int progress;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Named getIs_download instead of isIs_download, so tools that look for standard boolean
     * accessor names may not pair it with setIs_download.
     */
    public boolean getIs_download() {
        return is_download;
    }

    public void setIs_download(boolean is_download) {
        this.is_download = is_download;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
