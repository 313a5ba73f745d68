package com.torlebex.qmbook.ranking.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.store.model.entity.TabEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the ranking and classify pagers keep across a configuration change: their reading-preference
 * tabs and, per tab, the rank type chosen on that page.
 */
public class ClassifyRankingSaveInstanceViewModel extends ViewModel {
    private String source;
    private HashMap<String, String> savedData;
    private List<TabEntity> tabs;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /** Ranking pager: creates the saved data once. */
    public void initTabData() {
        if (savedData == null) {
            savedData = new HashMap<>();
        }
    }

    /** Classify pager: the same saved data. */
    public void initData() {
        initTabData();
    }

    /** Chosen rank type per tab type. */
    public HashMap<String, String> getCacheData() {
        return savedData;
    }

    public HashMap<String, String> getSavedInstanceData() {
        return savedData;
    }

    /** The reading-preference tabs: boys ("1") and girls ("2"). */
    public List<TabEntity> getTabData(Context context) {
        if (tabs == null) {
            tabs = new ArrayList<>();
            tabs.add(new TabEntity(false, "1", context.getString(unnamed.R.string.book_store_tab_boy)));
            tabs.add(new TabEntity(false, "2", context.getString(unnamed.R.string.book_store_tab_girl)));
        }
        return tabs;
    }

    public List<TabEntity> getTabList(Context context) {
        return getTabData(context);
    }
}
