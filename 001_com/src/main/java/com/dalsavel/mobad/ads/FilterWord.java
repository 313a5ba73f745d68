/*
 * Models one filter keyword with an id, a display name and a selected flag, optionally holding a
 * nested list of sub-options of the same type for a second level of choices.
 */
package com.dalsavel.mobad.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：关键词过滤数据模型
 */
public class FilterWord {
    private String id;
    private String name;
    private boolean isSelected;

    /**
     * 如果不为空，则表示存在二级选项
     */
    private List<FilterWord> filterWordList;

    /**
     * Creates the option list lazily on the first non-null addition, so getOptions returns null
     * until then; null arguments are ignored.
     */
    public void addOption(FilterWord subFilterWord) {
        if(subFilterWord == null){
            return;
        }
        if(filterWordList == null){
            filterWordList = new ArrayList<>();
        }
        filterWordList.add(subFilterWord);
    }

    public String getId() {
        return id;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return filterWordList;
    }

    public boolean hasSecondOptions() {
        return filterWordList!=null&&!filterWordList.isEmpty();
    }

    /**
     * Both id and name must be non-null and non-empty.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(id)&&!TextUtils.isEmpty(name);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }
}
