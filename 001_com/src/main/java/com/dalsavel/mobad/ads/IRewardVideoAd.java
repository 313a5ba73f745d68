package com.dalsavel.mobad.ads;

import android.app.Activity;

import androidx.annotation.MainThread;

/**
 * @Description AD和XFYUN广告激励视频接口
 */
public interface IRewardVideoAd {

    //设置激励视频点击下载的监听
    public void setDownloadListener(KMAppDownloadListener downloadListener);

    /**
     * @param show true 显示下载bar,false 隐藏下载bar
     */
    public void setShowDownLoadBar(boolean show);

    //设置激励视频播放的监听
    public void setRewardAdInteractionListener(RewardAdInteractionListener rewardAdInteractionListener);

    //展示广告
    @MainThread
    public void showAD(Activity activity);

    //获取相应的广告主
    public String getAdvertiser();

    //获取激励视频的播放类型
    public int getInteractionType();

    //判断广告是否已经展示过
    public boolean hasShown();

    /*
        获取激励视频的竖屏、横屏状态
         true：表示竖屏，激励视频播放竖屏
         false：表示横屏，激励视频播放横屏
    */
    public boolean isVerticalMode();

    //获取广告的过期时间
    public long getExpireTimestamp();

    //获取广告主返回的广告素材
    public String getVideoUrl();

    //获取视频广告的广告价值
    public int getECPM();

    //获取视频的UnionId
    public String getUnionId();

    /**
     * 激励视频交互回调
     */
    public interface RewardAdInteractionListener {
        //激励视频曝光
        public void onADExpose();

        //激励视频点击
        public void onADClick(String ad_click_url);

        /**
         * Interface methods are implicitly public, so this declaration without the modifier is as
         * visible as the others. Implementers must still declare it public.
         */
        void onAdClose();// 广告关闭回调

        //跳过
        public void onSkippedVideo();

        //播放完成
        public void onVideoPlayComplete();

        //播放报错
        public void onVideoError(int errorCode, String errorMsg);

        //播放广告展示
        public void onAdShow();

        /*
         * 服务器验证回调：客户端收到服务器返回的奖励时触发
         *
         * @param verified 服务器验证是否成功，返回false即为服务器验证失败，无法获取奖励
         * @param errorStringCode 服务器验证失败时，会返回具体的错误说明，可用作反作弊参考
         *
         */
        public void onReward(boolean verified, int errorIntCode, String errorStringCode);

    }

}
