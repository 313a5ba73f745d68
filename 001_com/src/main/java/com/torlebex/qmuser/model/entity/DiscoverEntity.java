/*
 * Carries one discover-page entry as a set of string fields plus a boolean isNetData flag, and
 * implements INetEntity. Nothing is checked or derived when a value is set, so every rule lives in
 * the getters. Most getters return their field as stored, null included. A few pass the field to
 * TextUtil.replaceNullString, some with an explicit "" fallback and some with the helper's
 * one-argument form. The type field is also read as a flag through isMessageNotice.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * 发现页网络数据
 *
 */

public class DiscoverEntity implements INetEntity {

    private String cid;

    private String deep_link_url;

    private String privacy_policy_url;

    private String user_permission_url;

    private String user_permission;

    private String aid;

    private String discover_name;

    private String icon_url;

    /**
     * These three red-point fields travel together, but only the show type and text getters pass
     * through replaceNullString; red_point itself is returned as stored and may be null.
     */
    private String red_point;
    private String red_point_show_type;
    private String red_point_text;

    private String show_privacy_type;

    private String app_version;

    private String type;

    private String web_link_url;

    private String id;

    private String expose_feedback_url;

    private String click_feedback_url;

    private String third_expose_feedback_url;

    private String third_click_feedback_url;

    private String package_name;

    private String mobile_traffic_dialog;

    private String jump_type;

    private String stat_code;

    private String stat_params;

    private String download_url;

    private String privacy_detail_url;

    private String is_show_privacy;

    private String app_name;

    private String developer;

    private String statistical_code;

    /**
     * This field has no initializer, so an entry reads as not net data until setNetData(true) is
     * called; it is the only boolean and the only field not named in snake_case.
     */
    private boolean isNetData;

    public void setNetData(boolean netData) {
        isNetData = netData;
    }

    public String getAid() {
        return aid;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        // Passes app_version with a fallback of "" to TextUtil.replaceNullString, while the plain
        // getters around it hand back their fields as stored, null included.
        return TextUtil.replaceNullString(app_version,"");
    }

    public String getCid() {
        return cid;
    }

    public String getClick_feedback_url() {
        return click_feedback_url;
    }

    public String getDeep_link_url() {
        return deep_link_url;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDiscover_name() {
        return discover_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getExpose_feedback_url() {
        return expose_feedback_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_show_privacy() {
        return is_show_privacy;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getMobile_traffic_dialog() {
        return mobile_traffic_dialog;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPrivacy_detail_url() {
        return privacy_detail_url;
    }

    public String getPrivacy_policy_url() {
        // Uses the same explicit "" fallback as getApp_version, unlike getPrivacy_detail_url,
        // which returns its field as stored.
        return TextUtil.replaceNullString(privacy_policy_url,"");
    }

    public String getRed_point() {
        return red_point;
    }

    public String getRed_point_show_type() {
        // Uses the one-argument form of replaceNullString, so the fallback is whatever that helper
        // uses by default, not the explicit "" passed by getApp_version.
        return TextUtil.replaceNullString(red_point_show_type);
    }

    public String getRed_point_text() {
        return TextUtil.replaceNullString(red_point_text);
    }

    public String getShow_privacy_type() {
        return show_privacy_type;
    }

    /**
     * getStatCode and getStat_code read the same stat_code field. This one passes an explicit ""
     * fallback; getStat_code uses the one-argument form. A change to how stat_code is read should
     * be made in both.
     */
    public String getStatCode() {
        return TextUtil.replaceNullString(stat_code,"");
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }

    public String getStat_params() {
        return stat_params;
    }

    public String getStatistical_code() {
        return statistical_code;
    }

    public String getThird_click_feedback_url() {
        return third_click_feedback_url;
    }

    public String getThird_expose_feedback_url() {
        return third_expose_feedback_url;
    }

    public String getType() {
        return type;
    }

    public String getUser_permission() {
        // One-argument helper form, while getUser_permission_url below passes an explicit ""
        // fallback, so the two permission fields may fall back differently.
        return TextUtil.replaceNullString(user_permission);
    }

    public String getUser_permission_url() {
        return TextUtil.replaceNullString(user_permission_url,"");
    }

    public String getWeb_link_url() {
        return web_link_url;
    }

    public boolean isMessageNotice(){
        // Exact, case-sensitive match: "message" gives true, while "Message", null or any other
        // value gives false. Calling equals on the literal keeps a null type from throwing.
        return "message".equals(type);
    }

    public boolean isNetData() {
        return isNetData;
    }

    /**
     * Returns the same is_show_privacy field as getIs_show_privacy. Despite the is prefix it
     * yields the raw string, not a boolean, and may be null.
     */
    public String isShow_privacy() {
        return is_show_privacy;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClick_feedback_url(String click_feedback_url) {
        this.click_feedback_url = click_feedback_url;
    }

    public void setDeep_link_url(String deep_link_url) {
        this.deep_link_url = deep_link_url;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDiscover_name(String discover_name) {
        this.discover_name = discover_name;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setExpose_feedback_url(String expose_feedback_url) {
        this.expose_feedback_url = expose_feedback_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_show_privacy(String is_show_privacy) {
        this.is_show_privacy = is_show_privacy;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setMobile_traffic_dialog(String mobile_traffic_dialog) {
        this.mobile_traffic_dialog = mobile_traffic_dialog;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPrivacy_detail_url(String privacy_detail_url) {
        this.privacy_detail_url = privacy_detail_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }

    public void setRed_point(String red_point) {
        this.red_point = red_point;
    }

    public void setRed_point_show_type(String red_point_show_type) {
        this.red_point_show_type = red_point_show_type;
    }

    public void setRed_point_text(String red_point_text) {
        this.red_point_text = red_point_text;
    }

    public void setShow_privacy_type(String show_privacy_type) {
        this.show_privacy_type = show_privacy_type;
    }

    /**
     * Both getStatCode and getStat_code read what this stores, so one call here changes both
     * results.
     */
    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setStat_params(String stat_params) {
        this.stat_params = stat_params;
    }

    public void setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
    }

    public void setThird_click_feedback_url(String third_click_feedback_url) {
        this.third_click_feedback_url = third_click_feedback_url;
    }

    public void setThird_expose_feedback_url(String third_expose_feedback_url) {
        this.third_expose_feedback_url = third_expose_feedback_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_permission(String user_permission) {
        this.user_permission = user_permission;
    }

    public void setUser_permission_url(String user_permission_url) {
        this.user_permission_url = user_permission_url;
    }

    public void setWeb_link_url(String web_link_url) {
        this.web_link_url = web_link_url;
    }
}
