/*
 * Ad SDK start-up settings, all held as strings, even the ones that are numeric or yes/no by their
 * comments. Each field is null until set, and the getters return the raw text. Callers must turn
 * the text into numbers or booleans and handle null themselves.
 */
package com.dalsavel.mobad.entity;

/**
 * 广告sdk 初始化参数
 *
 */

public class AdInitEntity {

    //视频自动播放
    private String is_autoplay;

    //是否静音
    private String is_mute;
    //广告错误尝试次数
    private String retry_num;
    //下载二次弹窗
    private String show_download_dialog;
    // 是否显示隐私权限弹窗
    private String show_privacy_dialog;
    //激励视频播放剩余时间
    private String skip_second;
    //web广告关闭时长
    private String web_close;

    public String getIs_autoplay() {
        return is_autoplay;
    }

    public String getIs_mute() {
        return is_mute;
    }

    /**
     * The retry count is text. A caller needs it as a number must parse it and handle null or
     * non-numeric input.
     */
    public String getRetry_num() {
        return retry_num;
    }

    public String getShow_download_dialog() {
        return show_download_dialog;
    }

    public String getShow_privacy_dialog() {
        return show_privacy_dialog;
    }

    /**
     * The remaining seconds are also kept as text and need parsing before any arithmetic.
     */
    public String getSkip_second() {
        return skip_second;
    }

    public String getWeb_close() {
        return web_close;
    }

    public void setIs_autoplay(String is_autoplay) {
        this.is_autoplay = is_autoplay;
    }

    public void setIs_mute(String is_mute) {
        this.is_mute = is_mute;
    }

    public void setRetry_num(String retry_num) {
        this.retry_num = retry_num;
    }

    public void setShow_download_dialog(String show_download_dialog) {
        this.show_download_dialog = show_download_dialog;
    }

    public void setShow_privacy_dialog(String show_privacy_dialog) {
        this.show_privacy_dialog = show_privacy_dialog;
    }

    public void setSkip_second(String skip_second) {
        this.skip_second = skip_second;
    }

    public void setWeb_close(String web_close) {
        this.web_close = web_close;
    }
}
