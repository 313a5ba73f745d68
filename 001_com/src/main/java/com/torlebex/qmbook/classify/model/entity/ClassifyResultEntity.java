/*
 * Holds a load status and a string resource id for a category result, and turns that id into
 * display text.
 */
package com.torlebex.qmbook.classify.model.entity;

import android.content.Context;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class ClassifyResultEntity implements INetEntity {
    private int loadStatus;
    private int msgResId;

    public int getLoadStatus() {
        return loadStatus;
    }

    public int getMsgResId() {
        return msgResId;
    }

    /**
     * Returns null instead of throwing when context is null or the lookup fails, for example when
     * msgResId was never set and names no string resource.
     */
    public String getTips(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getString(getMsgResId());
        } catch (Exception e) {
            return null;
        }
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setMsgResId(int msgResId) {
        this.msgResId = msgResId;
    }
}
