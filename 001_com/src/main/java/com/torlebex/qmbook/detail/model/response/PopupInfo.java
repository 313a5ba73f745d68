/*
 * Plain data holder for a follow-popup reply: a follow flag, a result code, the popup title and
 * detail text, and a uid, with getters and setters for each except the code, which is read only
 * through isTouristMax.
 */
package com.torlebex.qmbook.detail.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class PopupInfo implements INetEntity {
    private boolean isFollow;
    private int code;
    private String popup_title;//弹窗标题
    private String details;//弹窗详情
    private String uid;

    public String getDetails() {
        return details;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * 是否达到追书上限
     */
    public boolean isTouristMax() {
        // Checks one exact code value, so every other code, including the default 0 of an unset
        // field, gives false.
        return 26010002 == code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
