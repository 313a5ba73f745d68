/*
 * Carries the unlock chapter, unlock time and unlock type for one listening reward setting; Gson
 * fills it from JSON and the setters let code change the values afterwards.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 听书激励广告配置
 * 存储相关解锁时长、章节、解锁类型相关信息
 */
public class ListenerRewardConfig implements INetEntity {

    @SerializedName("unlock_chapter")
    private String unlockChapter;

    @SerializedName("unlock_time")
    private String unlockTime;

    /**
     * A boxed Integer, so a missing JSON field stays null instead of 0; callers must check for
     * null before unboxing.
     */
    @SerializedName("unlock_type")
    private Integer unlockType;

    /**
     * The getters return the raw values, so each one may return null.
     */
    public String getUnlockChapter() {
        return unlockChapter;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public Integer getUnlockType() {
        return unlockType;
    }

    public void setUnlockChapter(String unlockChapter) {
        this.unlockChapter = unlockChapter;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    public void setUnlockType(Integer unlockType) {
        this.unlockType = unlockType;
    }
}
