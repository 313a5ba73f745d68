/*
 * Carries the data for the reward screen: limits and balances as strings, payment amounts, gift
 * pages, message lists per key, top supporters and author details. The numeric limits are parsed
 * on demand, and the parsers fall back to 0. getTodayLimitReward combines them into the amount
 * still allowed today. The current message is created once and then changed in place.
 */
package com.torlebex.qmuser.bookreward.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmuser.model.entity.AuthorDetailEntity;
import com.torlebex.qmuser.model.entity.SelectedMessage;

import java.util.List;
import java.util.Map;

/**
 * @Description 打赏界面的数据
 */
public class RewardInfoEntity implements INetEntity {

    /**
     * Kept as a string and turned into an int only by getToday_max_reward.
     */
    private String today_max_reward;//今日可打赏最大值
    private String user_pay_money;//用户已打赏的值
    private String coin;//用户的鸡蛋数
    private String reward_rule_url;
    private String rank_tips;
    private String reward_user_num;//打赏人数
    private List<String> pay_config;//充值面额

    private Map<String, List<String>> reward_gift_message;//送礼物文案列表
    /**
     * Outer list holds the gift pages and each inner list holds the gifts on one page; the field
     * is exposed through getGiftList.
     */
    private List<List<GiftInfoEntity>> gift_map;//二维数组
    private List<RewardUserEntity> reward_user;
    private AuthorDetailEntity author_detail;

    /**
     * Stays null until setCurrentMessage is first called.
     */
    private SelectedMessage currentMessage;

    /**
     * Floors the remainder at zero. For example, max "100" and paid "30" give 70; max "30" and
     * paid "100" give 0; an unparseable max counts as 0, so the result is 0.
     */
    public int getTodayLimitReward() {
        return Math.max(getToday_max_reward() - getUser_pay_money(), 0);
    }

    /**
     * Mutates an existing message instead of replacing it, so references taken earlier from
     * getCurrentMessage follow the change.
     */
    public void setCurrentMessage(int index, @NonNull String type, @NonNull String content) {
        if (currentMessage == null) {
            currentMessage = new SelectedMessage(index, type, content);
        } else {
            currentMessage.setIndex(index);
            currentMessage.setType(type);
            currentMessage.setContent(content);
        }
    }

    public AuthorDetailEntity getAuthor_detail() {
        return author_detail;
    }

    public String getCoin() {
        return coin;
    }

    public SelectedMessage getCurrentMessage() {
        return currentMessage;
    }

    public List<List<GiftInfoEntity>> getGiftList() {
        return gift_map;
    }

    public List<String> getPay_config() {
        return pay_config;
    }

    public String getRank_tips() {
        return rank_tips;
    }

    public Map<String, List<String>> getReward_gift_message() {
        return reward_gift_message;
    }

    public List<RewardUserEntity> getReward_user() {
        return reward_user;
    }

    public String getReward_user_num() {
        return reward_user_num;
    }

    public String getReward_rule_url() {
        return reward_rule_url;
    }

    public int getToday_max_reward() {
        // A null, empty or non-integer value such as "10.5" makes parseInt throw, and the method
        // returns 0 in its place.
        try {
            return Integer.parseInt(today_max_reward);
        } catch (Exception exception) {
            return 0;
        }
    }

    public int getUser_pay_money() {
        try {
            // Follows the same fallback as the daily maximum: any value parseInt rejects counts as
            // 0 paid.
            return Integer.parseInt(user_pay_money);
        } catch (Exception exception) {
            return 0;
        }
    }

    public void setAuthor_detail(AuthorDetailEntity author_detail) {
        this.author_detail = author_detail;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setPay_config(List<String> pay_config) {
        this.pay_config = pay_config;
    }

    public void setRank_tips(String rank_tips) {
        this.rank_tips = rank_tips;
    }

    public void setReward_rule_url(String reward_rule_url) {
        this.reward_rule_url = reward_rule_url;
    }

    public void setReward_user(List<RewardUserEntity> reward_user) {
        this.reward_user = reward_user;
    }

    public void setReward_user_num(String reward_user_num) {
        this.reward_user_num = reward_user_num;
    }

    public void setToday_max_reward(String today_max_reward) {
        this.today_max_reward = today_max_reward;
    }

    public void setUser_pay_money(String user_pay_money) {
        this.user_pay_money = user_pay_money;
    }
}
