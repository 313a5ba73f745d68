/*
 * Carries the text-to-speech setup data: a speech engine serial number, links for an offline voice
 * engine and a TTS engine package, a sample playback interval and the voice list. Only the
 * interval and offline-link getters substitute defaults for null. The other getters, including the
 * one for the list, return the stored value, which may be null.
 */
package com.torlebex.qmreader.bridge.app.entity;

import androidx.annotation.Keep;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * 初始化TTS音色接口实体.
 */
@Keep
public class VoiceInitData implements INetEntity {
    // 百度语音合成，用户流水号
    private String bd_num;

    // 百度语音离线引擎的链接地址
    private String offline_voice_url;

    // 安卓 TTS引擎包的链接地址
    private String android_tts_engine_url;

    // 语音试听播放间隔，默认 "300"
    private String listen_show_adv_interval;

    /**
     * 音色列表
     */
    private List<VoiceListInfo> voice_list;

    public String getAndroid_tts_engine_url() {
        return android_tts_engine_url;
    }

    /**
     * Exposes the bd_num field under the name Bdsn; setBdsn writes the same field.
     */
    public String getBdsn() {
        return bd_num;
    }

    /**
     * No method of this class assigns this field, so "300" is returned unless the object is filled
     * some other way.
     */
    public String getListen_show_adv_interval() {
        if (listen_show_adv_interval == null) {
            return "300";
        }
        return listen_show_adv_interval;
    }

    public String getOffline_voice_url() {
        if (offline_voice_url == null) {
            return "";
        }
        return offline_voice_url;
    }

    public List<VoiceListInfo> getVoice_list() {
        return voice_list;
    }

    public void setAndroid_tts_engine_url(String android_tts_engine_url) {
        this.android_tts_engine_url = android_tts_engine_url;
    }

    public void setBdsn(String bdsn) {
        this.bd_num = bdsn;
    }

    public void setOffline_voice_url(String offline_voice_url) {
        this.offline_voice_url = offline_voice_url;
    }

    public void setVoice_list(List<VoiceListInfo> voice_list) {
        this.voice_list = voice_list;
    }
}
