/*
 * Models one entrance item: an icon, titles, link and button targets, statistics codes, a
 * red-point flag, and display fields such as itemType, show_type and hideBottomLine. Server-style
 * values stay as strings, and a few getters (button link, button statistical code, trace id and
 * type) pass their values through TextUtil.replaceNullString. isShowRedPoint and isTicket derive
 * booleans by exact string comparison. discover_items and trace_id are declared at the end of the
 * class but behave like any other field.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class UserEntrances {

    private String icon_url;
    private String callback_url;
    //主标题
    private String first_title;
    //副标题
    private String second_title;
    private String second_title_url;

    private String stat_code;
    private String statistical_code;

    /**
     * Separate from stat_code and statistical_code; each pair has its own getters and setters.
     */
    private String total_stat_code;
    private String total_statistical_code;


    private String button_title;
    private String button_link_url;
    private String link_url;

    private String button_stat_code;
    private String button_statistical_code;

    private String link_type;
    /**
     * Unlike most fields here, show_type and itemType are ints, so they default to 0 when never
     * set.
     */
    private int show_type;

    private String type;
    private String red_point;

    private int itemType;
    //默认不隐藏分割线
    private boolean hideBottomLine = false;

    /**
     * Both flags start false and change only through setCounted and setClickButton.
     */
    private boolean isCounted, isClickButton;

    public String getButton_link_url() {
        // Passes button_link_url through TextUtil.replaceNullString, unlike link_url, which
        // getLink_url returns unchanged.
        return TextUtil.replaceNullString(button_link_url);
    }

    public String getButton_stat_code() {
        // Returns the raw value, while getButton_statistical_code passes its value through
        // TextUtil.replaceNullString.
        return button_stat_code;
    }

    public String getButton_statistical_code() {
        return TextUtil.replaceNullString(button_statistical_code);
    }

    public String getButton_title() {
        return button_title;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public List<DiscoverEntity> getDiscover_items() {
        return discover_items;
    }

    public String getFirst_title() {
        return first_title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getSecond_title() {
        return second_title;
    }

    public String getSecond_title_url() {
        return second_title_url;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getStat_code() {
        return stat_code;
    }

    public String getStatistical_code() {
        return statistical_code;
    }

    public String getTotal_stat_code() {
        return total_stat_code;
    }

    public String getTotal_statistical_code() {
        return total_statistical_code;
    }

    public String getTrace_id() {
        return TextUtil.replaceNullString(trace_id);
    }

    public String getType() {
        // Passes type through TextUtil.replaceNullString; isTicket compares the raw field instead.
        return TextUtil.replaceNullString(type);
    }

    public boolean isClickButton() {
        return isClickButton;
    }

    public boolean isCounted() {
        return isCounted;
    }

    public boolean isHideBottomLine() {
        return hideBottomLine;
    }

    public boolean isShowRedPoint() {
        // True only when red_point is exactly "1". red_point has a setter but no getter, so this
        // is the only way to read it.
        return "1".equals(red_point);
    }

    public boolean isTicket() {
        // Matches only the exact, case-sensitive string "ticket_Record"; "ticket_record" or a null
        // type gives false.
        return "ticket_Record".equals(type);
    }

    public void setButton_link_url(String button_link_url) {
        this.button_link_url = button_link_url;
    }

    public void setButton_stat_code(String button_stat_code) {
        this.button_stat_code = button_stat_code;
    }

    public void setButton_statistical_code(String button_statistical_code) {
        this.button_statistical_code = button_statistical_code;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setClickButton(boolean clickButton) {
        // The field is named isClickButton, but the accessors follow the clickButton property
        // name.
        isClickButton = clickButton;
    }

    public void setCounted(boolean counted) {
        isCounted = counted;
    }

    public void setDiscover_items(List<DiscoverEntity> discover_items) {
        this.discover_items = discover_items;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    public void setHideBottomLine(boolean hideBottomLine) {
        this.hideBottomLine = hideBottomLine;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setRed_point(String red_point) {
        this.red_point = red_point;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public void setSecond_title_url(String second_title_url) {
        this.second_title_url = second_title_url;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
    }

    public void setTotal_stat_code(String total_stat_code) {
        this.total_stat_code = total_stat_code;
    }

    public void setTotal_statistical_code(String total_statistical_code) {
        this.total_statistical_code = total_statistical_code;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declared after the methods; Java field order does not change how the getters above resolve
     * it.
     */
    private List<DiscoverEntity> discover_items;
    private String trace_id;
}
