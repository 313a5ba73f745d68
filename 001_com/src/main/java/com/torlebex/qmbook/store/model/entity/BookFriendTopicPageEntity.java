/*
 * Holds a topic block for the store page: topic items from BookFriendResponse, a jump URL with a
 * statistics code and params, and a showed flag. The getters return fields as stored, so missing
 * strings and a missing list read as null.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class BookFriendTopicPageEntity implements INetEntity {
    /** 是否已展示 */
    private boolean showed;
    private String jump_url;
    private String stat_code;
    private String stat_params;
    /** 话题内容 */
    private List<BookFriendResponse.BookFriendEntity> topic_item;

    public String getJump_url() {
        return jump_url;
    }

    public String getStat_code() {
        return stat_code;
    }

    public String getStat_params() {
        return stat_params;
    }

    /**
     * Returns the stored list itself, which is null when it is absent.
     */
    public List<BookFriendResponse.BookFriendEntity> getTopic_item() {
        return topic_item;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    /**
     * showed starts false and changes only through this setter.
     */
    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setStat_params(String stat_params) {
        this.stat_params = stat_params;
    }

    public void setTopic_item(List<BookFriendResponse.BookFriendEntity> topic_item) {
        this.topic_item = topic_item;
    }
}
