package com.bytedance.pangrowthsdk.minigame.ad;

/**
 * 激励视频广告事件回调
 */
public abstract class AbsRewardAdEventCallback {
    /**
     * 广告加载成功
     *
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onRewardVideoAdLoad(String rewardAdSerial) {
    }

    /**
     * 广告缓存完成
     *
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onRewardVideoCached(String rewardAdSerial) {
    }

    /**
     * 广告展示给用户
     *
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onAdShow(String rewardAdSerial) {
    }

    /**
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onClickShowAd(String rewardAdSerial) {
    }

    /**
     * 广告封面点击
     *
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onAdVideoBarClick(String rewardAdSerial) {
    }

    /**
     * 视频播放过程中出错
     *
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onVideoError(String rewardAdSerial) {
    }

    /**
     * 用户主动关闭广告
     *
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onAdClose(String rewardAdSerial) {
    }


    /**
     * 广告失败回调
     *
     * @param code    错误码
     * @param message 错误消息
     */
    public void onError(int code, String message) {
    }

    /**
     * 视频播放完成
     *
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onVideoComplete(String rewardAdSerial) {
    }

    /**
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onSkippedVideo(String rewardAdSerial) {
    }


    /**
     * 激励视频服务器验证回调
     *
     * @param rewardVerify   激励视频是否有效
     * @param rewardAmount   激励的数量
     * @param rewardName     激励的类型
     * @param rewardAdSerial 广告的唯一标识
     */
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, String rewardAdSerial) {
    }

}
