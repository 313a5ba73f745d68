/*
 * Describes one section of the function area: header titles, an optional button with its own link,
 * type and stat code, and a list of FuncPanelInfo items. Most fields are public and can be read
 * directly as well as through getters. Reading a field directly skips the
 * TextUtil.replaceNullString wrapping that some getters apply. MineDataEntityV2 holds a list of
 * these sections.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class FunctionAreaEntity implements INetEntity {
    public String type;
    public String stat_code;
    public String show_type;
    public String red_point;
    public String link_url;
    public String first_title;
    public String second_title;
    public String second_title_of_red_point;
    public String icon_url;
    public String button_title;
    /**
     * button_type and trace_id are private, unlike the other fields, so they are reached only
     * through their accessors.
     */
    private String button_type;
    public String button_link_url;
    public String button_stat_code;
    public String banners_show_type;
    /**
     * Its accessors are named getTraceId and setTraceId, instead of following the field's
     * snake_case name as the other accessors do.
     */
    private String trace_id;

    public String getButton_type() {
        return TextUtil.replaceNullString(button_type);
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    /**
     * getBanners_show_type, getButton_title, getIcon_url, getRed_point, getFirst_title,
     * getSecond_title and getSecond_title_of_red_point return their fields raw. The type,
     * show_type, stat_code, link_url, button link, button type and button stat code getters wrap
     * theirs.
     */
    public String getBanners_show_type() {
        return banners_show_type;
    }

    public void setBanners_show_type(String banners_show_type) {
        this.banners_show_type = banners_show_type;
    }

    /**
     * Returns the stored list itself, which may be null. Changes a caller makes to the list also
     * change this entity.
     */
    public List<FuncPanelInfo> getList() {
        return list;
    }

    public void setList(List<FuncPanelInfo> list) {
        this.list = list;
    }

    /**
     * Public, so the list can also be replaced directly, without calling setList.
     */
    public List<FuncPanelInfo> list;
    public String getButton_stat_code() {
        return TextUtil.replaceNullString(button_stat_code);
    }

    public void setButton_stat_code(String button_stat_code) {
        this.button_stat_code = button_stat_code;
    }

    public String getButton_link_url() {
        return TextUtil.replaceNullString(button_link_url);
    }

    public void setButton_link_url(String button_link_url) {
        this.button_link_url = button_link_url;
    }

    public String getButton_title() {
        return button_title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public String getIcon_url() {
        return icon_url;
    }
    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getLink_url() {
        return TextUtil.replaceNullString(link_url);
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getType() {
        return TextUtil.replaceNullString(type);
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getShow_type() {
        return TextUtil.replaceNullString(show_type);
    }
    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }
    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public String getRed_point() {
        return red_point;
    }
    public void setRed_point(String red_point) {
        this.red_point = red_point;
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

    public String getSecond_title_of_red_point() {
        return second_title_of_red_point;
    }
    public void setSecond_title_of_red_point(String second_title_of_red_point) {
        this.second_title_of_red_point = second_title_of_red_point;
    }

    public String getTraceId() {
        return TextUtil.replaceNullString(trace_id);
    }

    public void setTraceId(String trace_id) {
        this.trace_id = trace_id;
    }
}
