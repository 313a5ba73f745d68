/*
 * Describes one voice entry in VoiceInitData's list: its identifiers, display data and file
 * locations, plus progress and isSelected, which their setters change at run time. Most accessors
 * return fields as stored. getVoice_id is the only one that changes its value.
 */
package com.torlebex.qmmodulecore.appinfo.entity;

import android.text.TextUtils;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class VoiceListInfo implements INetEntity {

    private String voice_id;
    private String voice_name;
    private String voice_url; //源文件
    private String gender_default;
    /**
     * Kept as raw text; no parsing or default is applied when it is read.
     */
    private String is_free;
    private String icon_url;
    private String text_file;
    private String speech_file;
    private String tts_id;
    private String voice_type;

    private int progress;//下载进度
    /**
     * Starts as false until setSelected changes it.
     */
    private boolean isSelected;

    /**
     * Replaces null or empty with "" and writes that back into voice_id, so after the first call
     * the field itself is not null. A later setVoice_id(null) restores null until the next call.
     */
    public String getVoice_id() {
        if (TextUtils.isEmpty(voice_id)) {
            voice_id = "";
        }
        return voice_id;
    }

    public String getGender_default() {
        return gender_default;
    }

    public void setGender_default(String gender_default) {
        this.gender_default = gender_default;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * No "this." is needed because the parameter name differs from the field name.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSpeech_file() {
        return speech_file;
    }

    public void setSpeech_file(String speech_file) {
        this.speech_file = speech_file;
    }

    public String getText_file() {
        return text_file;
    }

    public void setText_file(String text_file) {
        this.text_file = text_file;
    }

    public String getTts_id() {
        return tts_id;
    }

    public void setTts_id(String tts_id) {
        this.tts_id = tts_id;
    }

    public String getVoice_name() {
        return voice_name;
    }

    public void setVoice_name(String voice_name) {
        this.voice_name = voice_name;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public void setVoice_type(String voice_type) {
        this.voice_type = voice_type;
    }

    public void setVoice_id(String voice_id) {
        this.voice_id = voice_id;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }
}
