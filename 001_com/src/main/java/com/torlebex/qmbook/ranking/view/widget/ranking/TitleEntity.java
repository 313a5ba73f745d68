/*
 * Holds a tab title, its tracking code, an index pair and a counted flag for one navigation entry.
 * Each setter except setIs_counted returns this, so a whole entry can be built in one chained
 * expression.
 */
package com.torlebex.qmbook.ranking.view.widget.ranking;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class TitleEntity implements INetEntity {
    private String stat_code_navi_bar;
    private String title;
    /**
     * The flag is an AtomicBoolean, so its reads and writes are visible across threads without a
     * lock.
     */
    private final AtomicBoolean is_counted = new AtomicBoolean(false);
    /**
     * The index and indexEnd fields start at 0 until they are set.
     */
    private int index = 0;
    private int indexEnd = 0;

    public TitleEntity() {
    }

    public TitleEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        // A null title is passed to replaceNullString with an empty-string fallback.
        return TextUtil.replaceNullString(this.title, "");
    }

    public boolean isIs_counted() {
        return this.is_counted.get();
    }

    public int getIndex() {
        return this.index;
    }

    public int getIndexEnd() {
        return this.indexEnd;
    }

    public String getStat_code_navibar() {
        return this.stat_code_navi_bar;
    }

    public void setIs_counted(boolean counted) {
        this.is_counted.set(counted);
    }

    public TitleEntity setStat_code_navibar(String statCode) {
        this.stat_code_navi_bar = statCode;
        return this;
    }

    public TitleEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public TitleEntity setIndex(int index) {
        this.index = index;
        return this;
    }

    public TitleEntity setIndexEnd(int indexEnd) {
        this.indexEnd = indexEnd;
        return this;
    }
}
