/*
 * Describes one click on a ranking tag: which tag and which rank were hit, by id and by index
 * within the channel, the tag type, and whether the rank shows no title. The full constructor
 * fills every field at once. The empty constructor leaves the strings null, the indexes 0 and the
 * flag false.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 排行榜标签点击
 */
public class BookRankTagClickEntity implements INetEntity {
    /**
     * 标签id
     */
    private String tagId;
    /**
     * 标签类型
     */
    private String tagType;
    /**
     * 排行在频道内的 index
     */
    private int rankIndex;
    /**
     * 排名的id
     */
    private String rankId;
    /**
     * 标签在频道内的index
     */
    private int tagIndex;

    /**
     * 不显示title的榜单
     */
    private boolean isNoTitleRank;

    public BookRankTagClickEntity() {
    }

    /**
     * The arguments run tagIndex, tagId, rankIndex, rankId, tagType, isNoTitleRank, which differs
     * from the field order. Swapping two String ids still compiles: passing rankId where tagId
     * belongs records the rank id as the tag.
     */
    public BookRankTagClickEntity(int tagIndex, String tagId, int rankIndex, String rankId, String tagType, boolean isNoTitleRank) {
        this.tagIndex = tagIndex;
        this.tagId = tagId;
        this.rankIndex = rankIndex;
        this.rankId = rankId;
        this.tagType = tagType;
        this.isNoTitleRank = isNoTitleRank;
    }

    public String getRankId() {
        return rankId;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public String getTagId() {
        return tagId;
    }

    public int getTagIndex() {
        return tagIndex;
    }

    public String getTagType() {
        return tagType;
    }

    public boolean isNoTitleRank() {
        return isNoTitleRank;
    }

    public void setNoTitleRank(boolean noTitleRank) {
        isNoTitleRank = noTitleRank;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }
}
