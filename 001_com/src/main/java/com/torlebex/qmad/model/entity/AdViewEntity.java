package com.torlebex.qmad.model.entity;

/**
 * The texts and images an ad view shows, taken from the loaded ad.
 */
public class AdViewEntity {
    private String title;
    private String description;
    private String adShortTitle;
    private String adOwnerIcon;
    private String imageUrl1;
    private java.util.List<String> imageUrls;
    private int width;
    private int height;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdShortTitle() {
        return adShortTitle;
    }

    public void setAdShortTitle(String adShortTitle) {
        this.adShortTitle = adShortTitle;
    }

    public String getAdOwnerIcon() {
        return adOwnerIcon;
    }

    public void setAdOwnerIcon(String adOwnerIcon) {
        this.adOwnerIcon = adOwnerIcon;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public java.util.List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(java.util.List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void destroy() {
        imageUrls = null;
    }
}
