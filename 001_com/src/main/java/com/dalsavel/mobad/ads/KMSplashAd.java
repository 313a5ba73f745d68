package com.dalsavel.mobad.ads;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 开屏广告
 */
public interface KMSplashAd {
    /**
     * @return 1 视频，0 图片
     */
    int getInteractionType();

    @NonNull
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setInnerInteractionListener(AdInteractionListener listener);

    void setDownloadListener(KMAppDownloadListener downloadListener);

    void onPause();

    void onResume();

    void onDestroy();

    interface AdInteractionListener {
        void onAdShow(View view, int type);

        /**
         * @param params 第一个为触发方式（1 点击，2 上滑，3 摇一摇，4 红包雨，6 气泡），第二个为 deeplink
         */
        void onAdClicked(View view, String... params);

        void onAdSkip();

        void onAdTimeOver();
    }
}
