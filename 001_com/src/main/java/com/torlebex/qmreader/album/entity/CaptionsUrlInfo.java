/*
 * Holds one caption link keyed by chapter_id and voice_id. Getters and setters read and write the
 * public fields directly, with no null handling or conversion, so callers get back exactly what
 * was stored.
 */
package com.torlebex.qmreader.album.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class CaptionsUrlInfo implements INetEntity {

    public String chapter_id;
    public String voice_id;
    public String caption_url;

    public String getCaption_url() {
        return caption_url;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getVoice_id() {
        return voice_id;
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
}
