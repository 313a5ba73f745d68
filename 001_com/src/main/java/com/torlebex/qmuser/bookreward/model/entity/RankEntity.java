/*
 * Groups one reward ranking: a tip line for the top of the list, the ranked supporters, and a
 * separate reward-user record.
 */
package com.torlebex.qmuser.bookreward.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class RankEntity implements INetEntity {

    private String top_tips;
    /**
     * Each entry also carries role and vip flags on top of the plain reward-user fields.
     */
    private List<RewardUserInfoEntity> list;
    private RewardUserEntity reward_user;

    public List<RewardUserInfoEntity> getList() {
        return list;
    }

    public RewardUserEntity getReward_user() {
        return reward_user;
    }

    public String getTop_tips() {
        return top_tips;
    }

    public void setList(List<RewardUserInfoEntity> list) {
        this.list = list;
    }

    public void setReward_user(RewardUserEntity reward_user) {
        this.reward_user = reward_user;
    }

    public void setTop_tips(String top_tips) {
        this.top_tips = top_tips;
    }
}
