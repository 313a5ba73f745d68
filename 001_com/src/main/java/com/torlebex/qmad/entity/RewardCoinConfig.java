/*
 * Holds coin settings for one coin position: a default amount, first and second amounts, their
 * provide flags and a timestamp. Amounts are strings that RewardCoinConfigManager parses with
 * Integer.parseInt. The manager stores these objects as JSON and compares timestamps to keep the
 * newest.
 */
package com.torlebex.qmad.entity;

public class RewardCoinConfig {

    /**
     * Only STATIC_COIN is public; the dynamic value can be tested only through isDynamic.
     */
    public static final String STATIC_COIN = "0";
    private static final String DYNAMIC_COIN = "1";


    /**
     * 动态树直接查看的默认发放金额
     */
    private String firstDefaultCoin;

    /**
     * 固定金额数
     */
    private String coinAmount;


    /**
     * 动态阅读币关闭书架广告发放金额
     */
    private String coinAmountSecond;

    /**
     * 激励广告样式是否固定金额类型
     */
    private String coinProvide;

    /**
     * 激励广告样式是否固定金额类型
     */
    private String coinProvideSecond;

    /**
     * Final with no setter, so the manager's newest-wins check can rely on it not changing after
     * construction.
     */
    private final long timestamp;

    public RewardCoinConfig(String firstDefaultCoin, String coinAmount, String coinAmountSecond, String coinProvide, String coinProvideSecond, long timestamp) {
        this.firstDefaultCoin = firstDefaultCoin;
        this.coinAmount = coinAmount;
        this.coinAmountSecond = coinAmountSecond;
        this.coinProvide = coinProvide;
        this.coinProvideSecond = coinProvideSecond;
        this.timestamp = timestamp;
    }

    /**
     * 是否动态金额
     */
    public static boolean isDynamic(String coinProvide) {
        return DYNAMIC_COIN.equals(coinProvide);
    }

    public String getCoinAmount() {
        return coinAmount;
    }

    public String getCoinAmountSecond() {
        return coinAmountSecond;
    }

    public String getCoinProvide() {
        return coinProvide;
    }

    public String getCoinProvideSecond() {
        return coinProvideSecond;
    }

    public String getFirstDefaultCoin() {
        return firstDefaultCoin;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCoinAmount(String coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setCoinAmountSecond(String coinAmountSecond) {
        this.coinAmountSecond = coinAmountSecond;
    }

    public void setCoinProvide(String coinProvide) {
        this.coinProvide = coinProvide;
    }

    public void setCoinProvideSecond(String coinProvideSecond) {
        this.coinProvideSecond = coinProvideSecond;
    }

    public void setFirstDefaultCoin(String firstDefaultCoin) {
        this.firstDefaultCoin = firstDefaultCoin;
    }
}
