/*
 * Holds one chapter's voice link, keyed by chapter id and voice id.
 */
package com.torlebex.qmreader.album.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class ChapterUrlInfo implements INetEntity {

    public String chapter_id;
    public String voice_id;
    public String voice_url;

    /**
     * Each getter passes its field through TextUtil.replaceNullString, while setters store values
     * untouched, so the public fields can still hold raw values that the getters would replace.
     */
    public String getChapter_id() {
        return TextUtil.replaceNullString(chapter_id);
    }

    public String getVoice_id() {
        return TextUtil.replaceNullString(voice_id);
    }

    public String getVoice_url() {
        return TextUtil.replaceNullString(voice_url);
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
