/*
 * Wraps a voice_list of ChapterUrlInfo entries. The getter returns the stored list object itself,
 * so it returns null if nothing was set.
 */
package com.torlebex.qmreader.album.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class ChapterUrlEntity implements INetEntity {

    public List<ChapterUrlInfo> voice_list;


    public List<ChapterUrlInfo> getVoice_list() {
        return voice_list;
    }

    public void setVoice_list(List<ChapterUrlInfo> voice_list) {
        this.voice_list = voice_list;
    }

}
