/*
 * Describes one illustration attached to a paragraph, with server-sent width and height strings,
 * and works out how tall it should be drawn in the reader. getDisplayHeight scales the image to
 * the screen width minus the reader's right margin on both sides, keeping the image's aspect
 * ratio.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.ReaderSettingsManager;

/**
 * Classs Note:插图
 */
public class IllustrationBean implements INetEntity {
    /**
     * Read once when the class is initialized, so a later change to the page layout's right margin
     * is not reflected. It also means ReaderSettingsManager must be ready before this class is
     * first used.
     */
    private static final int READER_CONTENT_MARGIN = ReaderSettingsManager.getInstance().getConfig().getPageLayout().getRightMargin();


    private String para_id;//段落id
    private String url;//插图下载链接
    private String width;//图片宽度
    private String height;//图片高度

    public String getPara_id() {
        return para_id;
    }

    public void setPara_id(String para_id) {
        this.para_id = para_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }


    /**
     * An illustration counts as present only when its url is non-empty; width and height are not
     * checked here.
     */
    public boolean existIllustration() {
        return TextUtil.isNotEmpty(getUrl());
    }

    /**
     * 获取图片展示区域高度
     */
    public int getDisplayHeight(BaseProjectActivity activity) {
        // With no activity there is no screen width to measure, so 0 is returned and the image
        // gets no space.
        if (activity == null) {
            return 0;
        }

        int imageWidth = ReaderUtils.parseInt(getWidth());
        int imageHeight = ReaderUtils.parseInt(getHeight());
        // Missing or unparsable sizes that come out as zero or negative give height 0, which also
        // avoids dividing by zero below.
        if (imageHeight <= 0 || imageWidth <= 0) {
            return 0;
        }
        // Example: width "600" and height "400" give a ratio of about 0.6667. On a 1080 px wide
        // window with a 40 px margin, contentWidth is 1000, and the cast truncates 666.67 to 666.
        float ratio = (float) imageHeight / (1.0f * imageWidth);
        int contentWidth = KMScreenUtil.getPhoneWindowWidthPx(activity) - READER_CONTENT_MARGIN * 2;
        return (int) (contentWidth * ratio);
    }
}
