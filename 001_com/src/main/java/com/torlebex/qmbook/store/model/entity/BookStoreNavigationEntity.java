package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * An entry of the navigation row of a book-store page: title, icon and link.
 */
public class BookStoreNavigationEntity implements INetEntity {
    private String title;
    private String image_link;
    private String jump_url;
    private String stat_code;

    public String getTitle() {
        return title;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getStat_code() {
        return stat_code;
    }
}
