/*
 * Holds the header data of the mine page. It covers login state, profile fields with their review
 * statuses, vip flags, and coin and reading-time figures. It also holds a message red-point entry,
 * grid panels for follows and assets, and nested BaseInfo and VipInfo objects. Defaults come from
 * field initializers: several strings start as "" or "0", while the lists and nested objects start
 * null. Most getters return fields as stored. isShowYearVip and getIsErrorData compare against
 * "1", and three getters pass through TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmuser.model.entity.mine_v2.BaseInfo;
import com.torlebex.qmuser.model.entity.mine_v2.GridPanelEntity;
import com.torlebex.qmuser.model.entity.mine_v2.VipInfo;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 我的页面头部数据
 */
public class MineHeaderEntity {

    private String avatar;
    private String login;
    /**
     * nickname, coin, today_read_duration, coin_link_url and coin_tip_title start as "". is_vip,
     * year_vip_show, coin_today and nickname_review_status start as "0". Fields without an
     * initializer start null.
     */
    private String nickname = "";
    private String is_vip = "0";
    private String year_vip_show = "0";
    /**
     * The lists have no default, so getUser_follow and getAssets return null until set; callers
     * must check before iterating.
     */
    private List<GridPanelEntity> user_follow;
    private String coin = "";
    private String today_read_duration = "";
    private String coin_link_url = "";
    private String coin_today = "0";
    private String coin_to_money;
    private String coin_tip_title = "";
    private String id;
    private String type;
    private String title;
    private String banners_show_type;
    /**
     * Starts null, but getAvatar_review_status passes "0" as the fallback, the same value
     * nickname_review_status is initialized with.
     */
    private String avatar_review_status;
    /**
     * A nested red-point message entry, returned as stored and null until set.
     */
    private MessageEntity message;
    private String level_icon;
    private String nickname_review_status = "0";
    private List<GridPanelEntity> assets;
    private BaseInfo baseInfo;
    private String read_duration_toast;
    private VipInfo vipInfo;

    private String vip_show_type;
    /**
     * Kept as a string code; getIsErrorData turns it into a boolean.
     */
    private String isErrorData;

    public List<GridPanelEntity> getAssets() {
        return assets;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_review_status() {
        // Passes "0" to TextUtil.replaceNullString as the fallback, not "", unlike getLevel_icon.
        return TextUtil.replaceNullString(avatar_review_status, "0");
    }

    public String getBanners_show_type() {
        return banners_show_type;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public String getCoin() {
        return coin;
    }

    public String getCoin_link_url() {
        return coin_link_url;
    }

    public String getCoin_tip_title() {
        return coin_tip_title;
    }

    public String getCoin_to_money() {
        return coin_to_money;
    }

    public String getCoin_today() {
        return coin_today;
    }

    public String getId() {
        return id;
    }

    public boolean getIsErrorData() {
        // Named like a getter but returns a boolean: "1" gives true, and null, "0" or any other
        // string gives false without throwing.
        return "1".equals(this.isErrorData);
    }

    public String getIs_vip() {
        // A raw string code that defaults to "0"; there is no boolean helper for it here, unlike
        // year_vip_show.
        return is_vip;
    }

    public String getLevel_icon() {
        return TextUtil.replaceNullString(level_icon, "");
    }

    public String getLogin() {
        return login;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickname_review_status() {
        return nickname_review_status;
    }

    public String getRead_duration_toast() {
        return read_duration_toast;
    }

    public String getTitle() {
        return title;
    }

    public String getToday_read_duration() {
        return today_read_duration;
    }

    public String getType() {
        return type;
    }

    public List<GridPanelEntity> getUser_follow() {
        return user_follow;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public String getVip_show_type() {
        // Uses the one-argument helper form. vip_show_type has no initializer, so it starts null.
        return TextUtil.replaceNullString(vip_show_type);
    }

    public String getYear_vip_show() {
        return year_vip_show;
    }

    public boolean isShowYearVip() {
        // Only exactly "1" counts. The "0" default gives false, and a null stored through
        // setYear_vip_show also gives false without throwing.
        return "1".equals(year_vip_show);
    }

    public void setAssets(List<GridPanelEntity> assets) {
        this.assets = assets;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_review_status(String avatar_review_status) {
        this.avatar_review_status = avatar_review_status;
    }

    public void setBanners_show_type(String banners_show_type) {
        this.banners_show_type = banners_show_type;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoin_link_url(String coin_link_url) {
        this.coin_link_url = coin_link_url;
    }

    public void setCoin_tip_title(String coin_tip_title) {
        this.coin_tip_title = coin_tip_title;
    }

    public void setCoin_to_money(String coin_to_money) {
        this.coin_to_money = coin_to_money;
    }

    public void setCoin_today(String coin_today) {
        this.coin_today = coin_today;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsErrorData(String isErrorData) {
        this.isErrorData = isErrorData;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNickname_review_status(String nickname_review_status) {
        this.nickname_review_status = nickname_review_status;
    }

    public void setRead_duration_toast(String read_duration_toast) {
        this.read_duration_toast = read_duration_toast;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToday_read_duration(String today_read_duration) {
        this.today_read_duration = today_read_duration;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_follow(List<GridPanelEntity> user_follow) {
        this.user_follow = user_follow;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setVip_show_type(String vip_show_type) {
        this.vip_show_type = vip_show_type;
    }

    public void setYear_vip_show(String year_vip_show) {
        // Storing null is allowed: getYear_vip_show then returns null, while isShowYearVip still
        // returns false.
        this.year_vip_show = year_vip_show;
    }
}
