/*
 * Stand-in for the social share SDK's share entity (com.km.social), which no registry serves:
 * the title, link, description and images of one share, and its type (0 WeChat, 1 moments,
 * 3 QQ, 4 QZone).
 */
package com.km.social.entity;

import java.io.Serializable;

public class KMShareEntity implements Serializable {
    private String title;
    private int share_type;
    private String desc;
    private String link;
    private String thumbimage;
    private String img_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
