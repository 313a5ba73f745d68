/*
 * Describes one supporter in a reward ranking: avatar, nickname, id, reward amount, rank position,
 * tip text, a year-VIP display flag and whether the record comes from the monthly list. The rank
 * and VIP checks compare exact strings, so formatting from the source matters.
 */
package com.torlebex.qmuser.bookreward.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * @Description 打赏人 总榜/月榜接口使用
 */
public class RewardUserEntity implements INetEntity {
    private String avatar, nickname, uid, reward_value, sort, tips;
    /**
     * Defaults to "0", so isShowYearVip stays false unless the value is exactly "1".
     */
    private String year_vip_show = "0";
    //是否是月榜出现的人的信息
    private boolean isMothList = true;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReward_value() {
        return reward_value;
    }

    public String getSort() {
        return sort;
    }

    public String getTips() {
        return tips;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Exact string comparison: "01" or " 1" is not first place, and a null sort matches no place.
     */
    public boolean isFirstPlace() {
        return "1".equals(sort);
    }

    public boolean isMonthList() {
        return isMothList;
    }

    public boolean isSecondPlace() {
        return "2".equals(sort);
    }

    public boolean isShowYearVip() {
        return "1".equals(year_vip_show);
    }

    public boolean isThirdPlace() {
        return "3".equals(sort);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMothList(boolean mothList) {
        isMothList = mothList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out the year-VIP flag and the monthly flag, so two records that differ only there
        // print the same.
        return "RewardUserEntity{" +
                "avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", uid='" + uid + '\'' +
                ", reward_value='" + reward_value + '\'' +
                ", sort='" + sort + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }
}
