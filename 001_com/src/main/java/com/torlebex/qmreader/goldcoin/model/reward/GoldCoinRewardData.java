package com.torlebex.qmreader.goldcoin.model.reward;

import java.io.Serializable;
import java.util.List;

/**
 * The state of a reading or listening coin task: its status ("0" log in, "1" running, "2" coins to
 * collect, "5"/"6" earn/withdraw), the task's total and done seconds (trd, rd), the coins (cn), the
 * progress 0..100, the coins of the earn rewards, and for the timed reward the server's time, the
 * reward range (tntrd "a|b"), ctac, the book, and the 30-second ticks counted (rewardTimes) against
 * the ticks the server asks for (tr).
 */
public class GoldCoinRewardData implements Serializable {
    private String coinStatus;
    private String trd;
    private String rd;
    private String cn;
    private int process;
    private List<Integer> rewardCoinList;
    private String serverTime;
    private String tntrd;
    private String ctac;
    private String tr;
    private int rewardTimes;
    private String bookId;
    private String bookType;

    public String getCoinStatus() {
        return coinStatus;
    }

    public GoldCoinRewardData setCoinStatus(String coinStatus) {
        this.coinStatus = coinStatus;
        return this;
    }

    public String getTrd() {
        return trd;
    }

    public GoldCoinRewardData setTrd(String trd) {
        this.trd = trd;
        return this;
    }

    public String getRd() {
        return rd;
    }

    public GoldCoinRewardData setRd(String rd) {
        this.rd = rd;
        return this;
    }

    public String getCn() {
        return cn;
    }

    public GoldCoinRewardData setCn(String cn) {
        this.cn = cn;
        return this;
    }

    /**
     * The task's progress 0..100: done seconds over total seconds, 0 when either is missing.
     */
    public int getProcess() {
        if (process == 0) {
            try {
                int total = Integer.parseInt(trd);
                return total > 0 ? Math.min(100, Integer.parseInt(rd) * 100 / total) : 0;
            } catch (Exception e) {
                return 0;
            }
        }
        return process;
    }

    public GoldCoinRewardData setProcess(int process) {
        this.process = process;
        return this;
    }

    public List<Integer> getRewardCoinList() {
        return rewardCoinList;
    }

    public GoldCoinRewardData setRewardCoinList(List<Integer> rewardCoinList) {
        this.rewardCoinList = rewardCoinList;
        return this;
    }

    public String getServerTime() {
        return serverTime;
    }

    public GoldCoinRewardData setServerTime(String serverTime) {
        this.serverTime = serverTime;
        return this;
    }

    public String getTntrd() {
        return tntrd;
    }

    public GoldCoinRewardData setTntrd(String tntrd) {
        this.tntrd = tntrd;
        return this;
    }

    public String getCtac() {
        return ctac;
    }

    public GoldCoinRewardData setCtac(String ctac) {
        this.ctac = ctac;
        return this;
    }

    public String getTr() {
        return tr;
    }

    public GoldCoinRewardData setTr(String tr) {
        this.tr = tr;
        return this;
    }

    public int getRewardTimes() {
        return rewardTimes;
    }

    public GoldCoinRewardData setRewardTimes(int rewardTimes) {
        this.rewardTimes = rewardTimes;
        return this;
    }

    public void increaseRewardTimes() {
        rewardTimes++;
    }

    /**
     * The ticks the server asks for before the next reward request (tr), 0 when not given.
     */
    public int getServerRewardTimes() {
        try {
            return tr == null ? 0 : Integer.parseInt(tr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean reachRewardTime() {
        return rewardTimes >= getServerRewardTimes();
    }

    public String getBookId() {
        return bookId;
    }

    public GoldCoinRewardData setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public String getBookType() {
        return bookType;
    }

    public GoldCoinRewardData setBookType(String bookType) {
        this.bookType = bookType;
        return this;
    }

    /**
     * True once the server has given the task a status.
     */
    public boolean valid() {
        return coinStatus != null && !coinStatus.isEmpty();
    }
}
