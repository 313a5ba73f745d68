/*
 * Holds an image's URL and pixel size as a mutable value for network entities. getImageUrl returns
 * an empty string in place of null, so callers need no null check.
 */
package com.torlebex.qmad.ui.base;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 图片封装实体类
 */
public class QMImage implements INetEntity {

    private String url;
    private int width;
    private int height;

    public QMImage(String url) {
        this.url = url;
    }

    /**
     * Leaves url null and width and height at 0 until the setters run.
     */
    public QMImage() {
        super();
    }

    /**
     * 获取图片高度
     */
    public int getImageHeight() {
        return height;
    }

    /**
     * 获取图片url
     */
    public String getImageUrl() {
        // Only null is mapped to empty; an empty string passes through unchanged.
        return url == null ? "" : url;
    }

    /**
     * 获取图片宽度
     */
    public int getImageWidth() {
        return width;
    }

    /**
     * 设置图片高度
     */
    public void setImageHeight(int height) {
        this.height = height;
    }

    /**
     * 设置图片URL
     */
    public void setImageUrl(String url) {
        this.url = url;
    }

    /**
     * 设置图片宽度
     */
    public void setImageWidth(int width) {
        this.width = width;
    }


}
