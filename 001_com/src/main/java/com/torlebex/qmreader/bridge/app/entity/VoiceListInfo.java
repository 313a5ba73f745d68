/*
 * Describes one voice offered for text-to-speech, pairing its descriptive details with a download
 * progress value, a selection flag and an optional chapter id. Apart from getVoice_id, which
 * normalises a missing id, each getter returns its field unchanged, so any string field can come
 * back null. Instances are the elements of the voice list carried by VoiceInitData.
 */
package com.torlebex.qmreader.bridge.app.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 语音列表信息.
 */
@Keep
public class VoiceListInfo implements INetEntity {
    private String voice_name; // 语音名称
    private String tts_id; // 引擎 id
    private String voice_id; // 声音 id
    private String icon_url; // 播音员头像
    private String voice_url; // 音色样本音频地址
    private String gender_default; // 发音人性别
    /**
     * Stored as a string, not a boolean; this class does not interpret its value.
     */
    private String is_free; // 是否付费音色
    private String voice_type; // 音色类型

    private String speech_file;

    private String text_file;

    private String caption_url; // 字幕

    @Nullable
    private String chapterId;

    /**
     * Progress and the selection flag below start at 0 and false, and their setters take any value
     * without checks.
     */
    private int progress; // 下载进度

    private boolean isSelected; // 选中状态

    /**
     * Writes "" back into the field when it is null or empty, so after the first call the field
     * itself is no longer null. For example, a voice with no id yields "" rather than null, both
     * now and on every later read.
     */
    public String getVoice_id() {
        if (TextUtils.isEmpty(voice_id)) {
            voice_id = "";
        }
        return voice_id;
    }

    public String getCaption_url() {
        return caption_url;
    }

    @Nullable
    public String getChapterId() {
        return chapterId;
    }

    public String getGender_default() {
        return gender_default;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getIs_free() {
        return is_free;
    }

    public int getProgress() {
        return progress;
    }

    public String getSpeech_file() {
        return speech_file;
    }

    public String getText_file() {
        return text_file;
    }

    public String getTts_id() {
        return tts_id;
    }

    public String getVoice_name() {
        return voice_name;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCaption_url(String caption_url) {
        this.caption_url = caption_url;
    }

    public void setChapterId(@Nullable String chapterId) {
        this.chapterId = chapterId;
    }

    public void setGender_default(String gender_default) {
        this.gender_default = gender_default;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpeech_file(String speech_file) {
        this.speech_file = speech_file;
    }

    public void setText_file(String text_file) {
        this.text_file = text_file;
    }

    public void setTts_id(String tts_id) {
        this.tts_id = tts_id;
    }

    public void setVoice_id(String voice_id) {
        this.voice_id = voice_id;
    }

    public void setVoice_name(String voice_name) {
        this.voice_name = voice_name;
    }

    public void setVoice_type(String voice_type) {
        this.voice_type = voice_type;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }
}
