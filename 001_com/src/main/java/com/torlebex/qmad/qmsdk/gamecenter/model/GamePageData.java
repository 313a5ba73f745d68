/*
 * Gson-mapped page payload: the ordered module list plus the page's policy id, tab type and title.
 */
package com.torlebex.qmad.qmsdk.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏页面数据
 *
 */
public class GamePageData {
    /**
     * May be null when "module_list" is absent.
     */
    @SerializedName("module_list")
    private List<GameModule> moduleList; // 页面模块(楼层)
    @SerializedName("policy_id")
    private String policyId;
    @SerializedName("tab_type")
    private int tabType; // 游戏tab类型
    private String title;  // 页面title

    public List<GameModule> getModuleList() {
        return moduleList;
    }

    public String getPolicyId() {
        return policyId;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTitle() {
        return title;
    }

    public void setModuleList(List<GameModule> moduleList) {
        this.moduleList = moduleList;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
