/*
 * Gson-mapped entity for one module (floor) of the game page. It holds the module's style, title,
 * sort key, right-side link text and URL, the games it shows and its policy id. It also holds an
 * exposure flag that can be set locally after parsing.
 */
package com.torlebex.qmad.qmsdk.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏模块(楼层)实体类
 *
 */
public class GameModule {
    private String id;
    private String style; // 样式
    private String title; // 标题
    @SerializedName("sort_id")
    private String sortId;
    /**
     * Read from "right_txt" and "right_jump"; both are null when the JSON leaves them out.
     */
    @SerializedName("right_txt")
    private String rightText;
    @SerializedName("right_jump")
    private String rightUrl;
    /**
     * Null when "game_list" is missing, so callers must check before iterating.
     */
    @SerializedName("game_list")
    private List<GameData> gameList;// 部分游戏
    @SerializedName("policy_id")
    private String policyId;
    /**
     * Defaults to false; changed through setExposed.
     */
    private boolean isExposed; // 是否曝光

    /**
     * Returns the live list, so edits by callers change this module.
     */
    public List<GameData> getGameList() {
        return gameList;
    }

    public String getId() {
        return id;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getRightText() {
        return rightText;
    }

    public String getRightUrl() {
        return rightUrl;
    }

    public String getSortId() {
        return sortId;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExposed() {
        return isExposed;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    public void setGameList(List<GameData> gameList) {
        this.gameList = gameList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setRightUrl(String rightUrl) {
        this.rightUrl = rightUrl;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
