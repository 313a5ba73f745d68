/*
 * Holds the settings of one text-link ad: its position, link type, duration, description, coin
 * position and selected link config. The getters for desc and type return an empty string instead
 * of null, and the position config is created on first read. getSiteId and getStatidId turn the
 * position and link type into the string ids used for statistics.
 */
package com.torlebex.qmad.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import unnamed.CoinPosition;

public class AdTextLinkEntity implements INetEntity {

    private int position_id;


    private String type;

    private int duration;

    private CoinPosition coinPosition;

    private int textLinkPos;

    private int textLinkType;
    /**
     * Only consulted by getStatidId, and only when the link type is neither 2 nor 3.
     */
    private TextLinkConfig finalWordLinkSelection;

    private String desc;

    private String triggerAdEnable;

    private WordLinkPositionConfig wordLinkPositionConfig;

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public int getTextLinkType() {
        return textLinkType;
    }

    public int getTextLinkPos() {
        return textLinkPos;
    }



    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCoinPosition(CoinPosition coinPosition) {
        this.coinPosition = coinPosition;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public void setTextLinkPos(int textLinkPos) {
        this.textLinkPos = textLinkPos;
    }

    public void setTextLinkType(int textLinkType) {
        this.textLinkType = textLinkType;
    }

    public WordLinkPositionConfig getWordLinkPositionConfig() {
        // Created lazily so callers always get a non-null config; the new instance is stored, so
        // changes made to the returned object stay on this entity.
        if (wordLinkPositionConfig == null) {
            wordLinkPositionConfig = new WordLinkPositionConfig();
        }
        return wordLinkPositionConfig;
    }

    public void setWordLinkPositionConfig(WordLinkPositionConfig wordLinkPositionConfig) {
        this.wordLinkPositionConfig = wordLinkPositionConfig;
    }

    public String getTriggerAdEnable() {
        return triggerAdEnable;
    }

    public void setTriggerAdEnable(String triggerAdEnable) {
        this.triggerAdEnable = triggerAdEnable;
    }

    public TextLinkConfig getFinalWordLinkSelection() {
        return finalWordLinkSelection;
    }

    public void setFinalWordLinkSelection(TextLinkConfig finalWordLinkSelection) {
        this.finalWordLinkSelection = finalWordLinkSelection;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public CoinPosition getCoinPosition() {
        return coinPosition;
    }

    public int getDuration() {
        return duration;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    public int getPosition_id() {
        return position_id;
    }

    /**
     * 根据textLinkPos返回统计用的位置id，未知位置返回 0
     */
    public String getSiteId() {
        // Positions map as 6 to "1", 3 and 4 to "2", 1 and 5 to "3", and 2 to "4"; e.g.
        // textLinkPos 5 gives "3", while 0 or 7 fall through to "0".
        if (6 == textLinkPos) {
            return "1";
        } else if (4 == textLinkPos ||
                3 == textLinkPos) {
            return "2";
        } else if (1 == textLinkPos ||
                5 == textLinkPos) {
            return "3";
        } else if (2 == textLinkPos) {
            return "4";
        }
        return "0";
    }

    /**
     * 根据文字链类型返回统计id
     */
    public String getStatidId() {
        // Types 3 and 2 have fixed ids. Any other type uses the stat code of
        // finalWordLinkSelection, or "0" when that is null; e.g. type 1 with no selection gives
        // "0".
        if (textLinkType == 3) {
            return "2";
        } else if (textLinkType == 2) {
            return "1";
        } else if (finalWordLinkSelection != null) {
            return finalWordLinkSelection.getStatCode();
        }
        return "0";
    }

    @Override
    public String toString() {
        return "AdTextLinkEntity{"
                + ", textLinkTpye=" + textLinkType
                + ", textLinkTPos=" + textLinkPos
                + ", desc='" + desc + '\''
                + ", type='" + type + '\''
                + '}';
    }

}
