package com.dalsavel.mobad.entity.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 图片素材
 */
public class KMImage {
    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
