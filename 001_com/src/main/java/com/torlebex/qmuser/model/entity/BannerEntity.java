package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * One banner of the mine page: picture, link and statistics code.
 */
public class BannerEntity implements INetEntity {
    private String id;
    private String title;
    private String image_url;
    private String link_url;
    private String stat_code;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getStat_code() {
        return stat_code;
    }
}
