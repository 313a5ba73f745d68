/*
 * Holds one message-notice red-point item: a title, an id, a link URL, an int show type, a type
 * string and three separate stat-code strings. Each is exposed through a plain getter and setter
 * with no defaults or null handling.
 */
package com.torlebex.qmuser.model.entity;

/**
 * 消息通知 消息红点实体
 *
 */

public class MessageEntity {

    private String first_title;
    private String id;
    private String link_url;
    /**
     * Kept as an int, so it reads 0 when never set, while the string fields stay null.
     */
    private int show_type;
    private String stat_code;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declared after its accessors; field order in a Java class does not change how they behave.
     */
    private String type;
    private String statistical_code;//统计码
    private String total_statistical_code;//统计码

    public String getFirst_title() {
        return first_title;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getStat_code() {
        return stat_code;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public String getStatistical_code() {
        return statistical_code;
    }

    /**
     * The parameter names differ from the field name, but the value is assigned straight to
     * statistical_code; setTotal_statistical_code likewise assigns total_statistical_code.
     */
    public void setStatistical_code(String mStatCode) {
        this.statistical_code = mStatCode;
    }

    public String getTotal_statistical_code() {
        return total_statistical_code;
    }

    public void setTotal_statistical_code(String mTotalStatisticalCode) {
        this.total_statistical_code = mTotalStatisticalCode;
    }
}
