/*
 * Holds level and avatar details: the level text and icon, two title lines, a button with its jump
 * URL, an alert version, a tip string, the avatar and its review status. It also nests a list of
 * further LevelEntity objects of the same shape, so one instance carries its own values and those
 * of others. Only the avatar review status getter and the tourist tip getter apply
 * TextUtil.replaceNullString; the other getters return their fields raw.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class LevelEntity implements INetEntity {
    private String level;
    private String icon_url;
    private String first_title;
    private String second_title;
    private String button_jump_url;
    private String button_title;
    private String level_alert_version;
    private String tourist_tip;
    private String avatar;
    private String avatar_review_status;
    /**
     * A list of the same type. getList returns the stored reference, so it may be null, and edits
     * made through it reach this object.
     */
    private List<LevelEntity> list;

    public List<LevelEntity> getList() {
        return list;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_review_status() {
        // Passes "0" as the second argument, unlike the one-argument form used elsewhere.
        // isAvatarReviewing then treats only exactly "1" as under review, so "0", "2" or any other
        // text all read as not reviewing.
        return TextUtil.replaceNullString(avatar_review_status,"0");
    }

    public boolean isAvatarReviewing(){
        return "1".equals(getAvatar_review_status());
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_review_status(String avatar_review_status) {
        this.avatar_review_status = avatar_review_status;
    }

    public void setList(List<LevelEntity> list) {
        this.list = list;
    }

    public String getLevel_alert_version() {
        return level_alert_version;
    }

    public void setLevel_alert_version(String level_alert_version) {
        this.level_alert_version = level_alert_version;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getFirst_title() {
        return first_title;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    public String getSecond_title() {
        return second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getButton_jump_url() {
        return button_jump_url;
    }

    public void setButton_jump_url(String button_jump_url) {
        this.button_jump_url = button_jump_url;
    }

    public String getButton_title() {
        return button_title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public String getTourist_tip() {
        return TextUtil.replaceNullString(tourist_tip, "");
    }

    public void setTourist_tip(String tourist_tip) {
        this.tourist_tip = tourist_tip;
    }

}
