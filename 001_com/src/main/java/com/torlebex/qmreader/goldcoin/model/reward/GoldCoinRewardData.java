package com.torlebex.qmreader.goldcoin.model.reward;

import java.util.List;

/**
 * The state of a reading or listening coin task: its status ("0" log in, "1" running, "2" coins to
 * collect, "5"/"6" earn/withdraw), the task's total and done seconds (trd, rd), the coins (cn), the
 * progress 0..100 and the coins of the earn rewards.
 */
public class GoldCoinRewardData {
    private String coinStatus;
    private String trd;
    private String rd;
    private String cn;
    private int process;
    private List<Integer> rewardCoinList;

    public String getCoinStatus() {
        return coinStatus;
    }

    public void setCoinStatus(String coinStatus) {
        this.coinStatus = coinStatus;
    }

    public String getTrd() {
        return trd;
    }

    public void setTrd(String trd) {
        this.trd = trd;
    }

    public String getRd() {
        return rd;
    }

    public void setRd(String rd) {
        this.rd = rd;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public List<Integer> getRewardCoinList() {
        return rewardCoinList;
    }

    public void setRewardCoinList(List<Integer> rewardCoinList) {
        this.rewardCoinList = rewardCoinList;
    }
}
