/*
 * Plain holder for a navigation item's title, icon URL, link URL and two separate stat code
 * strings. Every getter returns its field unchanged, so unset values come back as null.
 */
package com.torlebex.qmuser.model.entity;

public class MineNavigationEntity {

    private String first_title;
    private String icon_url;
    private String link_url;
    private String stat_code;
    /**
     * Kept separate from stat_code; each has its own getter and setter.
     */
    private String statistical_code;

    public String getFirst_title() {
        return first_title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getStat_code() {
        return stat_code;
    }

    public String getStatistical_code() {
        return statistical_code;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setStatistical_code(String statistical_code) {
        this.statistical_code = statistical_code;
    }
}
