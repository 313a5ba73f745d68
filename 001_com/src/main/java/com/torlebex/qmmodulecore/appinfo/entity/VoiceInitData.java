/*
 * Holds voice setup values: two download URLs, a list of VoiceListInfo entries and two further
 * strings. The getters for listen_show_adv_interval and offline_voice_url replace null with a
 * fallback, while the other getters return fields as stored.
 */
package com.torlebex.qmmodulecore.appinfo.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class VoiceInitData implements INetEntity {

    private String android_tts_engine_url;
    private String offline_voice_url;
    private List<VoiceListInfo> voice_list;
    private String bd_num;
    private String listen_show_adv_interval;

    public String getAndroid_tts_engine_url() {
        return android_tts_engine_url;
    }

    public void setAndroid_tts_engine_url(String android_tts_engine_url) {
        this.android_tts_engine_url = android_tts_engine_url;
    }

    public List<VoiceListInfo> getVoice_list() {
        return voice_list;
    }

    public void setVoice_list(List<VoiceListInfo> voice_list) {
        this.voice_list = voice_list;
    }

    /**
     * This pair reads and writes the bd_num field under the accessor name Bdsn; the field keeps
     * its own name.
     */
    public String getBdsn() {
        return bd_num;
    }

    public void setBdsn(String bdsn) {
        this.bd_num = bdsn;
    }

    /**
     * A null interval reads as the string "300". An empty string is passed through unchanged, and
     * no setter exists for this field.
     */
    public String getListen_show_adv_interval() {
        return listen_show_adv_interval == null ? "300" : listen_show_adv_interval;
    }

    /**
     * Null becomes "", so callers can use the result without a null check.
     */
    public String getOffline_voice_url() {
        return offline_voice_url == null ? "" : offline_voice_url;
    }

    public void setOffline_voice_url(String offline_voice_url) {
        this.offline_voice_url = offline_voice_url;
    }
}
