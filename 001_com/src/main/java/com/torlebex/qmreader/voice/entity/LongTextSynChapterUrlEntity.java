/*
 * Network entity holding the list of per-chapter URL records; the list stays null until it is set.
 */
package com.torlebex.qmreader.voice.entity;

import androidx.annotation.Keep;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

@Keep
public class LongTextSynChapterUrlEntity implements INetEntity {
    private List<LongTextSynChapterUrlInfo> chapter_list;

    public List<LongTextSynChapterUrlInfo> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<LongTextSynChapterUrlInfo> chapter_list) {
        this.chapter_list = chapter_list;
    }
}
