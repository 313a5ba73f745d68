/*
 * Holds a user shown in a follow list: avatar, follow status, level icon, nickname, role,
 * subtitle, uid and VIP flags. It exposes them through IUserInfoEntity so shared user views can
 * read it. The interface methods forward to the field getters, which pass string fallbacks to
 * TextUtil.replaceNullString. The boolean checks compare the raw fields against fixed codes.
 */
package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class FollowPersonEntity implements INetEntity, IUserInfoEntity {
    private String avatar;
    private String follow_status;
    private String level_icon;
    private String nickname;
    private String role;
    private String sub_title;//二级标题
    private String uid;
    private String is_vip;
    // 是否展示年度会员标识
    private String year_vip_show;
    /**
     * Defaults to true, so a new entry starts checked until setCheck(false) is called.
     */
    private boolean isCheck = true;

    /**
     * The only constructor takes uid and follow_status, and every other field stays null until its
     * setter runs.
     */
    public FollowPersonEntity(String uid, String follow_status) {
        this.uid = uid;
        this.follow_status = follow_status;
    }

    public String getAvatar() {
        return TextUtil.replaceNullString(avatar, "");
    }

    /**
     * Passes "0" as the fallback, while isFollowed reads the raw field instead.
     */
    public String getFollow_status() {
        return TextUtil.replaceNullString(follow_status, "0");
    }

    @Override
    public String getLevelIcon() {
        return getLevel_icon();
    }

    public String getLevel_icon() {
        return TextUtil.replaceNullString(level_icon, "");
    }

    @Override
    public String getNickName() {
        return getNickname();
    }

    public String getNickname() {
        return TextUtil.replaceNullString(nickname, "");
    }

    public String getRole() {
        return TextUtil.replaceNullString(role);
    }

    public String getSub_title() {
        return TextUtil.replaceNullString(sub_title, "");
    }

    public String getUid() {
        return TextUtil.replaceNullString(uid, "");
    }

    @Override
    public String getUserId() {
        return getUid();
    }

    @Override
    public String getUserRole() {
        return getRole();
    }

    /**
     * Role "1" or "3" counts as author, and isQMAuthor narrows this to "1" alone. Because
     * isOfficial tests "2", a role of "2" is official but not an author.
     */
    public boolean isAuthor() {
        return "1".equals(role) || "3".equals(role);
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Both "1" and "2" count as followed, while null and "0" do not.
     */
    public boolean isFollowed() {
        return "1".equals(follow_status) || "2".equals(follow_status);
    }

    public boolean isOfficial() {
        return "2".equals(role);
    }

    /**
     * Always false for this type.
     */
    @Override
    public boolean isPublisher() {
        return false;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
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

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stores the boolean as "1" or "0", the same codes isVip reads, so setVip(true) makes isVip()
     * return true.
     */
    public void setVip(boolean vip) {
        is_vip = vip ? "1" : "0";
    }
}
