/*
 * Builds a nickname together with an ordered row of label images for display. addNickName,
 * addNetWorkImg and addLocalImg each return this, so calls can be chained. Each image call creates
 * a LabelImgEntity, sets its type and source, then hands it to addImg, which copies size, margins
 * and click listener onto it and appends it. List order is the order of the add calls, and nothing
 * removes or deduplicates entries.
 */
package com.torlebex.qmuser.model.entity;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class NameLabelEntity {

    /**
     * SOURCE retention, so the annotation is gone after compilation. The two members are plain int
     * constants stored in LabelImgEntity.imgType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LabelImgType {
        int TYPE_NETWORK_IMG = 0;
        int TYPE_LOCAL_IMG = 1;
    }

    /**
     * Null until addNickName is called, and the same for nameClickListener.
     */
    private String nickNameString;
    private View.OnClickListener nameClickListener;
    private ArrayList<LabelImgEntity> imgEntities;


    public NameLabelEntity() {
        // Created eagerly, so getImgEntities returns an empty list rather than null before any
        // image is added.
        this.imgEntities = new ArrayList<>();
    }

    /**
     * 创建标签图片对象
     */
    public NameLabelEntity addNetWorkImg(String imgUrl, int imgWidth, int imgHeight,
                                         int marginStart, int marginEnd,
                                         View.OnClickListener clickListener) {
        // Only the URL is set; localImgDrawable stays null for this entry.
        LabelImgEntity imgEntity = new LabelImgEntity();
        imgEntity.setImgType(LabelImgType.TYPE_NETWORK_IMG);
        imgEntity.setNetworkImgUrl(imgUrl);
        addImg(imgEntity, imgWidth, imgHeight, marginStart, marginEnd, clickListener);
        return this;
    }


    public NameLabelEntity addLocalImg(Drawable drawable, int imgWidth, int imgHeight,
                                       int marginStart, int marginEnd,
                                       View.OnClickListener clickListener) {
        // Only the drawable is set; networkImgUrl stays null for this entry.
        LabelImgEntity imgEntity = new LabelImgEntity();
        imgEntity.setImgType(LabelImgType.TYPE_LOCAL_IMG);
        imgEntity.setLocalImgDrawable(drawable);
        addImg(imgEntity, imgWidth, imgHeight, marginStart, marginEnd, clickListener);
        return this;
    }

    private void addImg(LabelImgEntity imgEntity, int imgWidth, int imgHeight,
                        int marginStart, int marginEnd,
                        View.OnClickListener clickListener) {
        // Shared by both add methods. It appends without checks, so adding the same image twice
        // gives two entries.
        imgEntity.setImgWidth(imgWidth);
        imgEntity.setImgHeight(imgHeight);
        imgEntity.setMarginStart(marginStart);
        imgEntity.setMarginEnd(marginEnd);
        imgEntity.setClickListener(clickListener);
        imgEntities.add(imgEntity);
    }

    public NameLabelEntity addNickName(String nickName, View.OnClickListener onClickListener) {
        // Overwrites any earlier nickname and listener instead of appending, despite the method
        // name.
        this.nickNameString = nickName;
        this.nameClickListener = onClickListener;
        return this;
    }

    public ArrayList<LabelImgEntity> getImgEntities() {
        // Returns the internal list itself, so changes made by a caller alter this entity's
        // labels.
        return imgEntities;
    }

    public View.OnClickListener getNameClickListener() {
        return nameClickListener;
    }

    public String getNickNameString() {
        return nickNameString;
    }


    public static class LabelImgEntity {
        /**
         * Defaults to 0, which equals TYPE_NETWORK_IMG. An instance built directly without
         * setImgType therefore reads as a network image.
         */
        private int imgType;

        private String networkImgUrl;
        private Drawable localImgDrawable;
        private int imgWidth;
        private int imgHeight;
        private int marginStart;
        private int marginEnd;
        private View.OnClickListener clickListener;

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public int getImgType() {
            return imgType;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public Drawable getLocalImgDrawable() {
            return localImgDrawable;
        }

        public int getMarginEnd() {
            return marginEnd;
        }

        public int getMarginStart() {
            return marginStart;
        }

        public String getNetworkImgUrl() {
            return networkImgUrl;
        }


        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setLocalImgDrawable(Drawable localImgDrawable) {
            this.localImgDrawable = localImgDrawable;
        }

        public void setMarginEnd(int marginEnd) {
            this.marginEnd = marginEnd;
        }

        public void setMarginStart(int marginStart) {
            this.marginStart = marginStart;
        }

        public void setNetworkImgUrl(String networkImgUrl) {
            this.networkImgUrl = networkImgUrl;
        }
    }
}
