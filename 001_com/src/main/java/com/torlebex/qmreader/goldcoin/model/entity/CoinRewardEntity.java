package com.torlebex.qmreader.goldcoin.model.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * The server's state of the timed reading reward: its time, the coin status, the fixed rewards, the
 * coins (cn), the read and total seconds (rd, trd), the reward range (tntrd "a|b"), ctac and the
 * 30-second ticks to count before the next report (tr).
 */
public class CoinRewardEntity implements INetEntity {
    @SerializedName("server_time")
    private String serverTime;
    @SerializedName("coin_status")
    private String coinStatus;
    @SerializedName("fixed_rewards")
    private List<Integer> fixedRewards;
    private String cn;
    private String rd;
    private String trd;
    private String tntrd;
    private String ctac;
    private String tr;

    public String getServerTime() {
        return serverTime;
    }

    public String getCoinStatus() {
        return coinStatus;
    }

    public List<Integer> getFixedRewards() {
        return fixedRewards;
    }

    public String getCn() {
        return cn;
    }

    public String getRd() {
        return rd;
    }

    public String getTrd() {
        return trd;
    }

    public String getTntrd() {
        return tntrd;
    }

    public String getCtac() {
        return ctac;
    }

    public String getTr() {
        return tr;
    }
}
