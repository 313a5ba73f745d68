/*
 * Holds the Alipay cash and red-packet policy: caps, coin amounts and scene strings for a first
 * and a second coin scene, timing and chapter gates shared by all scenes, and two image addresses.
 * It has getters only, so values come from Gson and stay as parsed; a missing int reads as 0 and a
 * missing String as null.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class AlipayCashPolicyEntity {

    /**
     * 余额场景展示最大次数
     */
    @SerializedName("coin_display_max")
    private int coinDisplayMax;
    /**
     * 余额场景金币数量
     */
    @SerializedName("coin_amount")
    private int coinAmount;

    /**
     * 余额场景可展示的场景
     */
    @SerializedName("coin_scene")
    private String coinScene;

    /**
     * 余额场景领取最大次数
     */
    @SerializedName("receive_max")
    private int receiverMax;

    /**
     * 第二次广告场景展示最大次数
     */
    @SerializedName("coin_second_display_max")
    private int coinSecondDisplayMax;
    /**
     * 第二次广告场景金币数量
     */
    @SerializedName("coin_amount_second")
    private int coinAmountSecond;

    /**
     * 第二次广告场景可展示的场景
     */
    @SerializedName("coin_second_scene")
    private String coinSecondScene;

    /**
     * 所有场景 - 阅读多少秒后可展示广告
     */
    @SerializedName("display_first_time")
    private int displayFirstTime;


    /**
     * 所有场景 - 展示间隔时间
     */
    @SerializedName("interval_time")
    private int intervalTime;


    /**
     * 所有场景 - 阅读完多少章后可展示广告
     */
    @SerializedName("interval_chapter")
    private int intervalChapter;


    /**
     * 支付宝随机红包图片
     */
    @SerializedName("rta_img")
    private String rtaImg;

    /**
     * 支付宝现金奖励图片
     */
    @SerializedName("img")
    private String img;

    /**
     * coinAmount is the first scene's amount; coinAmountSecond, read from coin_amount_second, is
     * the second scene's amount.
     */
    public int getCoinAmount() {
        return coinAmount;
    }

    public int getCoinAmountSecond() {
        return coinAmountSecond;
    }

    public int getCoinDisplayMax() {
        return coinDisplayMax;
    }

    public String getCoinScene() {
        return coinScene;
    }

    public int getCoinSecondDisplayMax() {
        return coinSecondDisplayMax;
    }

    public String getCoinSecondScene() {
        return coinSecondScene;
    }

    public int getDisplayFirstTime() {
        return displayFirstTime;
    }

    /**
     * display_max is declared among the getters but is parsed like every other field, since Gson
     * reads fields wherever they sit in the class.
     */
    @SerializedName("display_max")
    private int displayMax;

    public int getDisplayMax() {
        return displayMax;
    }

    public String getImg() {
        return img;
    }

    public int getIntervalChapter() {
        return intervalChapter;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    /**
     * Reads the receive_max key; the getter keeps the field's receiverMax spelling.
     */
    public int getReceiverMax() {
        return receiverMax;
    }

    public String getRtaImg() {
        return rtaImg;
    }
}
