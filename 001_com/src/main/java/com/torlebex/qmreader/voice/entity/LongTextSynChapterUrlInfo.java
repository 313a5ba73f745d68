/*
 * Plain network record for one chapter that pairs its chapter id with a voice id and two URLs, one
 * for voice and one for captions; each field is a String with a matching getter and setter and no
 * checks.
 */
package com.torlebex.qmreader.voice.entity;

import androidx.annotation.Keep;

import com.torlebex.qmsdk.base.entity.INetEntity;

@Keep
public class LongTextSynChapterUrlInfo implements INetEntity {
    private String caption_url;
    private String chapter_id;
    private String voice_id;
    private String voice_url;

    public String getCaption_url() {
        return caption_url;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getVoice_id() {
        return voice_id;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setCaption_url(String caption_url) {
        this.caption_url = caption_url;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setVoice_id(String voice_id) {
        this.voice_id = voice_id;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }
}
