/*
 * Holds one item from the list inside a FunctionAreaEntity as a flat set of private string fields,
 * with getters, setters and a few boolean checks built on them. Nearly every field is a String,
 * including ones that look numeric or flag-like such as red_point_num, number, is_show_privacy and
 * red_point_show_type, so callers compare or parse the text themselves. The boolean checks read
 * through getType() or getRed_point_show_type() and call equals on a fixed literal, so a null
 * field gives false instead of throwing. Most getters pass their field through
 * TextUtil.replaceNullString, but some return the raw field, which stays null until it is set.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class FuncPanelInfo implements INetEntity {
    private String id;
    /**
     * Drives the three type checks: isBookFriend matches "book_friend", isMsg matches "message"
     * and isMustRead matches "must_read_ticket". Any other value, including case variants such as
     * "Message", matches none of them, because String.equals is case-sensitive.
     */
    private String type;
    private String stat_code;
    /**
     * Kept apart from red_point_show_type. No method here interprets red_point; getRed_point only
     * hands the string back.
     */
    private String red_point;
    private String first_title;
    private String icon_url;
    private String app_name;
    private String image_url;

    private String developer;
    private String app_version;
    private String privacy_detail_url;
    /**
     * Stored as raw text. getShow_type returns it without TextUtil.replaceNullString, so it is
     * null until setShow_type is called.
     */
    private String show_type;
    /**
     * 下载链接
     */
    private String download_url;
    /**
     * Has a getter but no setter, so none of this class's methods write it. The same holds for
     * download_url, stat_code_recommend, recommend_url, topic, topic_url and nick_title.
     */
    private String package_name;
    /**
     * 参数
     */
    private String stat_params;
    /**
     * 统计码（推荐位）
     */
    private String stat_code_recommend;
    /**
     * 推荐位请求连接
     */
    private String recommend_url;
    /**
     * 流量控制弹窗
     */
    private String mobile_traffic_dialog;
    /**
     * app参数
     */
    private String aid;
    /**
     * app参数
     */
    private String cid;

    /**
     * banner 红点
     */
    private String red_point_show_type;

    /**
     * banner 红点num
     */
    private String red_point_num;

    /**
     * banner 红点文案
     */
    private String red_point_text;

    /**
     * banner 上报统计码
     */
    private String statistical_code;

    /**
     * 上报链接
     */
    private String third_expose_feedback_url;
    /**
     * The four feedback URL getters all wrap their field in TextUtil.replaceNullString, so the
     * third-party and own exposure and click URLs are read the same way.
     */
    private String third_click_feedback_url;
    private String expose_feedback_url;
    private String click_feedback_url;

    private String discover_name;

    /**
     * 隐私协议开关
     */
    private String is_show_privacy;

    /**
     * 隐私协议展示类型
     */
    private String show_privacy_type;

    /**
     * 用户权限地址
     */
    private String user_permission_url;
    /**
     * 隐私协议地址
     */
    private String privacy_policy_url;
    /**
     * nick_title has no setter, and getNick_title returns it raw, so it can be null.
     */
    private String nick_title;
    /**
     * Held as text, and nothing here parses it into a number. getNumber passes it through
     * TextUtil.replaceNullString.
     */
    private String number;
    /**
     * getLink_url returns link_url raw, while getWeb_link_url wraps web_link_url. A caller
     * choosing between the two links must guard the raw one against null.
     */
    private String link_url;
    /**
     * 跳转方式
     */
    private String jump_type;

    private String topic;
    private String topic_url;
    private String web_link_url;
    private String user_permission;

    /**
     * 安卓深度链接
     */
    private String deep_link_url;

    /**
     * @return 是否是书友
     */
    public boolean isBookFriend() {
        // The literal is the receiver of equals, so this returns false rather than throwing when
        // the type is null or is anything other than exactly "book_friend".
        return "book_friend".equals(getType());
    }

    /**
     * @return 是否是消息
     */
    public boolean isMsg() {
        return "message".equals(getType());
    }

    /**
     * @return 是否是 必读票
     */
    public boolean isMustRead() {
        return "must_read_ticket".equals(getType());
    }

    /**
     * A plain boolean that starts as false, unlike MineResponseV2, whose own isNetData starts as
     * true. The two flags are separate, and nothing here copies one into the other.
     */
    public boolean isNetData() {
        return isNetData;
    }

    public String getTopic() {
        return topic;
    }

    public String getWeb_link_url() {
        return TextUtil.replaceNullString(web_link_url);
    }

    /**
     * @return 红点
     */
    public boolean isNormalRedPoint() {
        // The red point style is chosen by exact text: "1" makes isNormalRedPoint true, "2" makes
        // isTextRedPoint true and "0" makes isNullRedPoint true. A value such as "3" or " 1" makes
        // all three false, so an if-chain over them needs its own default branch.
        return "1".equals(getRed_point_show_type());
    }

    public boolean isTextRedPoint() {
        return "2".equals(getRed_point_show_type());
    }

    public boolean isNullRedPoint() {
        return "0".equals(getRed_point_show_type());
    }

    public String getId() {
        return TextUtil.replaceNullString(id);
    }

    public String getApp_name() {
        return TextUtil.replaceNullString(app_name);
    }

    /**
     * Returned raw, unlike getIcon_url, which wraps its field. It is null unless setImage_url has
     * been called.
     */
    public String getImage_url() {
        return image_url;
    }

    public String getDeveloper() {
        return TextUtil.replaceNullString(developer);
    }

    public String getApp_version() {
        return TextUtil.replaceNullString(app_version);
    }

    public String getPrivacy_detail_url() {
        return TextUtil.replaceNullString(privacy_detail_url);
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getStat_params() {
        return TextUtil.replaceNullString(stat_params);
    }

    public String getStat_code_recommend() {
        return stat_code_recommend;
    }

    public String getRecommend_url() {
        return recommend_url;
    }

    public String getMobile_traffic_dialog() {
        return TextUtil.replaceNullString(mobile_traffic_dialog);
    }

    public String getAid() {
        return TextUtil.replaceNullString(aid);
    }

    public String getCid() {
        return TextUtil.replaceNullString(cid);
    }

    /**
     * Returns the raw string. show_percent is text, so any percentage arithmetic needs a parse on
     * the caller's side that copes with null or non-numeric input.
     */
    public String getShow_percent() {
        return show_percent;
    }

    public String getShow_type() {
        return show_type;
    }

    /**
     * Declared after the methods, but it is still initialized like any instance field. isNetData
     * starts as false and changes only through setNetData.
     */
    private boolean isNetData;
    private String show_percent;

    public String getType() {
        return TextUtil.replaceNullString(type);
    }

    public String getRed_point() {
        return TextUtil.replaceNullString(red_point);
    }

    /**
     * first_title is returned raw, so a panel without a title gives null here, not an empty
     * string.
     */
    public String getFirst_title() {
        return first_title;
    }

    public String getIcon_url() {
        return TextUtil.replaceNullString(icon_url);
    }

    public String getRed_point_show_type() {
        return TextUtil.replaceNullString(red_point_show_type);
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }

    /**
     * Returned raw and held as text. A caller that shows a count must handle null and non-numeric
     * values itself.
     */
    public String getRed_point_num() {
        return red_point_num;
    }

    public String getRed_point_text() {
        return TextUtil.replaceNullString(red_point_text);
    }

    public String getStatistical_code() {
        return TextUtil.replaceNullString(statistical_code);
    }

    public String getThird_expose_feedback_url() {
        return TextUtil.replaceNullString(third_expose_feedback_url);
    }

    public String getThird_click_feedback_url() {
        return TextUtil.replaceNullString(third_click_feedback_url);
    }

    public String getExpose_feedback_url() {
        return TextUtil.replaceNullString(expose_feedback_url);
    }

    public String getClick_feedback_url() {
        return TextUtil.replaceNullString(click_feedback_url);
    }

    public String getDiscover_name() {
        return TextUtil.replaceNullString(discover_name);
    }

    public String getIs_show_privacy() {
        return TextUtil.replaceNullString(is_show_privacy);
    }

    public String getShow_privacy_type() {
        return TextUtil.replaceNullString(show_privacy_type);
    }

    public String getUser_permission_url() {
        return TextUtil.replaceNullString(user_permission_url);
    }

    /**
     * Raw getter, whereas getUser_permission_url and getPrivacy_detail_url wrap their fields in
     * TextUtil.replaceNullString.
     */
    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }

    public String getNick_title() {
        return nick_title;
    }

    public String getNumber() {
        return TextUtil.replaceNullString(number);
    }

    public String getLink_url() {
        return link_url;
    }

    public String getJump_type() {
        return TextUtil.replaceNullString(jump_type);
    }

    public String getTopic_url() {
        return topic_url;
    }

    public String getUser_permission() {
        return TextUtil.replaceNullString(user_permission);
    }

    public String getDeep_link_url() {
        return TextUtil.replaceNullString(deep_link_url);
    }

    /**
     * Setters store the argument unchanged, null included. TextUtil.replaceNullString is applied
     * only in some getters, at read time.
     */
    public void setWeb_link_url(String web_link_url) {
        this.web_link_url = web_link_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUser_permission(String user_permission) {
        this.user_permission = user_permission;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setUser_permission_url(String user_permission_url) {
        this.user_permission_url = user_permission_url;
    }

    public void setIs_show_privacy(String is_show_privacy) {
        this.is_show_privacy = is_show_privacy;
    }

    public void setShow_privacy_type(String show_privacy_type) {
        this.show_privacy_type = show_privacy_type;
    }

    public void setDiscover_name(String discover_name) {
        this.discover_name = discover_name;
    }

    public void setThird_click_feedback_url(String third_click_feedback_url) {
        this.third_click_feedback_url = third_click_feedback_url;
    }

    public void setThird_expose_feedback_url(String third_expose_feedback_url) {
        this.third_expose_feedback_url = third_expose_feedback_url;
    }

    public void setClick_feedback_url(String click_feedback_url) {
        this.click_feedback_url = click_feedback_url;
    }

    public void setExpose_feedback_url(String expose_feedback_url) {
        this.expose_feedback_url = expose_feedback_url;
    }

    public void setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
    }

    public void setRed_point_show_type(String red_point_show_type) {
        this.red_point_show_type = red_point_show_type;
    }

    public void setRed_point_num(String red_point_num) {
        this.red_point_num = red_point_num;
    }

    public void setRed_point_text(String red_point_text) {
        this.red_point_text = red_point_text;
    }

    public void setMobile_traffic_dialog(String mobile_traffic_dialog) {
        this.mobile_traffic_dialog = mobile_traffic_dialog;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setRed_point(String red_point) {
        this.red_point = red_point;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setShow_percent(String show_percent) {
        this.show_percent = show_percent;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    /**
     * The only method in this class that writes isNetData.
     */
    public void setNetData(boolean netData) {
        isNetData = netData;
    }

    public void setPrivacy_detail_url(String privacy_detail_url) {
        this.privacy_detail_url = privacy_detail_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }

    public void setStat_params(String stat_params) {
        this.stat_params = stat_params;
    }

    public void setDeep_link_url(String deep_link_url) {
        this.deep_link_url = deep_link_url;
    }
}
