/*
 * Player configuration payload: a hue string and an image link for display, a trace id, a version
 * string and a list of VoiceListInfo voices. Every field has a plain getter and setter with no
 * validation, so any of them stays null until it is set.
 */
package com.torlebex.qmreader.voice.entity;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class PlayerConfigData implements INetEntity {
    private String dominant_hue;
    private String image_link;
    private String traceid;
    private String version;
    /**
     * getVoice_list returns this list itself, not a copy, so edits by callers change the config.
     */
    private List<VoiceListInfo> voice_list;

    public String getDominant_hue() {
        return dominant_hue;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getTraceid() {
        return traceid;
    }

    public String getVersion() {
        return version;
    }

    public List<VoiceListInfo> getVoice_list() {
        return voice_list;
    }

    public void setDominant_hue(String dominant_hue) {
        this.dominant_hue = dominant_hue;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVoice_list(List<VoiceListInfo> voice_list) {
        this.voice_list = voice_list;
    }
}
