/*
 * Holds the shared user fields for comment-related entities: nickname, avatar, role, uid, level
 * icon and VIP flags. InteractInfoEntity and InviteAnswerEntity extend it. The role checks compare
 * the raw role against fixed codes. isYourSelf compares uid with the signed-in user's id from
 * UserManager2.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import unnamed.AppContextHolder;
import unnamed.UserManager2;

public class UserInfoEntity implements INetEntity {

    private String nickname;
    private String avatar;
    private String role;
    private String uid;
    private String level_icon;
    private String is_vip;

    // 是否展示年度会员标识
    private String year_vip_show;

    public UserInfoEntity() {
    }


    public String getAvatar() {
        return avatar;
    }

    public String getLevel_icon() {
        return TextUtil.replaceNullString(level_icon);
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return TextUtil.replaceNullString(role);
    }

    public String getUid() {
        return uid;
    }

    /**
     * Role "1" or "3" counts as author, while isQMAuthor accepts only "1" and isOfficial only "2".
     */
    public boolean isAuthor() {
        return "1".equals(role) || "3".equals(role);
    }

    public boolean isOfficial() {
        return "2".equals(role);
    }

    public boolean isQMAuthor() {
        return "1".equals(role);
    }

    public boolean isShowYearVip() {
        return "1".equals(year_vip_show);
    }

    public boolean isVip() {
        return "1".equals(is_vip);
    }

    /**
     * Calls equals on the current user's id rather than on uid, so a null uid compares as unequal
     * and gives false instead of throwing.
     */
    public boolean isYourSelf() {
        return UserManager2.getInstance().getUserId(AppContextHolder.getContext()).equals(getUid());
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Maps true to "1" and false to "0", matching the code that isVip tests.
     */
    public void setVip(boolean vip) {
        is_vip = vip ? "1" : "0";
    }

    public void setYear_vip_show(String year_vip_show) {
        this.year_vip_show = year_vip_show;
    }
}
