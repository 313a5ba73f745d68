/*
 * Holds the reward ranking response: a default avatar, exchange text, a month-left value, and two
 * rankings of the same shape. One ranking is for the month and one for all time, each with its own
 * tip line, ranked list and reward-user record. Each field is a plain value with a matching getter
 * and setter, and no field is parsed or derived.
 */
package com.torlebex.qmuser.bookreward.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * @Description 作品周边-打赏接口
 */
public class RewardRankEntity implements INetEntity {
    private String default_avatar;
    private String reward_exchange;
    private String month_left;


    /**
     * Both rankings share RankEntity, so code that draws one list can draw the other with a
     * different instance.
     */
    private RankEntity rank_month, rank_total;

    public String getDefault_avatar() {
        return default_avatar;
    }


    public String getMonth_left() {
        return month_left;
    }

    public RankEntity getRank_month() {
        return rank_month;
    }

    public RankEntity getRank_total() {
        return rank_total;
    }

    public String getReward_exchange() {
        return reward_exchange;
    }

    public void setDefault_avatar(String default_avatar) {
        this.default_avatar = default_avatar;
    }

    public void setMonth_left(String month_left) {
        this.month_left = month_left;
    }

    public void setRank_month(RankEntity rank_month) {
        this.rank_month = rank_month;
    }

    public void setRank_total(RankEntity rank_total) {
        this.rank_total = rank_total;
    }

    public void setReward_exchange(String reward_exchange) {
        this.reward_exchange = reward_exchange;
    }
}
