/*
 * Carries invite-to-answer data as seven plain string fields: a recommend URL, an icon URL, a nick
 * title, a topic with its URL, and two stat codes. Every getter returns its field as stored, with
 * no null handling and no defaults, so a field missing from the payload reads as null.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class InviteAnswerEntity implements INetEntity {

    private String recommend_url;

    private String icon_url;

    private String nick_title;

    private String stat_code;

    private String topic_url;

    private String topic;

    /**
     * Independent of stat_code: each has its own getter and setter, so setting one never changes
     * the other.
     */
    private String stat_code_recommend;


    public String getIcon_url() {
        return icon_url;
    }

    public String getNick_title() {
        return nick_title;
    }

    public String getRecommend_url() {
        return recommend_url;
    }

    public String getStat_code() {
        return stat_code;
    }

    public String getStat_code_recommend() {
        return stat_code_recommend;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopic_url() {
        return topic_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setNick_title(String nick_title) {
        this.nick_title = nick_title;
    }

    public void setRecommend_url(String recommend_url) {
        this.recommend_url = recommend_url;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setStat_code_recommend(String stat_code_recommend) {
        this.stat_code_recommend = stat_code_recommend;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }
}
