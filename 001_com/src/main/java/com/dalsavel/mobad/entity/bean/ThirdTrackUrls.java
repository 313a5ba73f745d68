package com.dalsavel.mobad.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 第三方监测链接（third_track_urls 节点）
 */
public class ThirdTrackUrls {
    @SerializedName("applet_call_up_fail")
    private ArrayList<String> appletCallUpFail;
    @SerializedName("applet_call_up_success")
    private ArrayList<String> appletCallUpSuccess;
    @SerializedName("third_attribution")
    private ArrayList<String> thirdAttribution;
    @SerializedName("third_click")
    private ArrayList<String> thirdClick;
    @SerializedName("third_click_linked")
    private ArrayList<String> thirdClickLinked;
    @SerializedName("third_deeplink_fail")
    private ArrayList<String> thirdDeeplinkFail;
    @SerializedName("third_deeplink_success")
    private ArrayList<String> thirdDeeplinkSuccess;
    @SerializedName("third_download_complete")
    private ArrayList<String> thirdDownloadComplete;
    @SerializedName("third_download_start")
    private ArrayList<String> thirdDownloadStart;
    @SerializedName("third_expose")
    private ArrayList<String> thirdExpose;
    @SerializedName("third_expose_linked")
    private ArrayList<String> thirdExposeLinked;
    @SerializedName("third_install_complete")
    private ArrayList<String> thirdInstallComplete;
    @SerializedName("third_install_start")
    private ArrayList<String> thirdInstallStart;
    @SerializedName("third_market_fail")
    private ArrayList<String> thirdMarketFail;
    @SerializedName("third_market_success")
    private ArrayList<String> thirdMarketSuccess;
    @SerializedName("third_video_award")
    private ArrayList<String> thirdVideoAward;
    @SerializedName("third_video_play0")
    private ArrayList<String> thirdVideoPlay0;
    @SerializedName("third_video_play1")
    private ArrayList<String> thirdVideoPlay1;
    @SerializedName("third_video_play2")
    private ArrayList<String> thirdVideoPlay2;
    @SerializedName("third_video_play3")
    private ArrayList<String> thirdVideoPlay3;
    @SerializedName("third_video_play4")
    private ArrayList<String> thirdVideoPlay4;
    @SerializedName("third_video_skip")
    private ArrayList<String> thirdVideoSkip;

    public ArrayList<String> getAppletCallUpFail() {
        return appletCallUpFail;
    }

    public ArrayList<String> getAppletCallUpSuccess() {
        return appletCallUpSuccess;
    }

    public ArrayList<String> getThirdAttribution() {
        return thirdAttribution;
    }

    public ArrayList<String> getThirdClick() {
        return thirdClick;
    }

    public ArrayList<String> getThirdClickLinked() {
        return thirdClickLinked;
    }

    public ArrayList<String> getThirdDeeplinkFail() {
        return thirdDeeplinkFail;
    }

    public ArrayList<String> getThirdDeeplinkSuccess() {
        return thirdDeeplinkSuccess;
    }

    public ArrayList<String> getThirdDownloadComplete() {
        return thirdDownloadComplete;
    }

    public ArrayList<String> getThirdDownloadStart() {
        return thirdDownloadStart;
    }

    public ArrayList<String> getThirdExpose() {
        return thirdExpose;
    }

    public ArrayList<String> getThirdExposeLinked() {
        return thirdExposeLinked;
    }

    public ArrayList<String> getThirdInstallComplete() {
        return thirdInstallComplete;
    }

    public ArrayList<String> getThirdInstallStart() {
        return thirdInstallStart;
    }

    public ArrayList<String> getThirdMarketFail() {
        return thirdMarketFail;
    }

    public ArrayList<String> getThirdMarketSuccess() {
        return thirdMarketSuccess;
    }

    public ArrayList<String> getThirdVideoAward() {
        return thirdVideoAward;
    }

    public ArrayList<String> getThirdVideoPlay0() {
        return thirdVideoPlay0;
    }

    public ArrayList<String> getThirdVideoPlay1() {
        return thirdVideoPlay1;
    }

    public ArrayList<String> getThirdVideoPlay2() {
        return thirdVideoPlay2;
    }

    public ArrayList<String> getThirdVideoPlay3() {
        return thirdVideoPlay3;
    }

    public ArrayList<String> getThirdVideoPlay4() {
        return thirdVideoPlay4;
    }

    public ArrayList<String> getThirdVideoSkip() {
        return thirdVideoSkip;
    }
}
