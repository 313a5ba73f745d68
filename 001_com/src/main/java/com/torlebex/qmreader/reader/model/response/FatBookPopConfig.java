/*
 * Holds popup settings for contest books: two day counts kept as raw strings, and a list of
 * PopTime entries. Only the list getter adds behaviour; the other accessors read and write fields
 * unchanged.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class FatBookPopConfig implements INetEntity {

    /**
     * 征文书籍pop提示—推荐主文案延迟几天后才显示
     */
    public String latest_read_gap_day;

    /**
     * 不弹窗展示的天数
     */
    public String no_pop_day;

    /**
     * 征文书籍pop提示：弹窗标题根据不同的时间段展示不同文案
     */
    public List<PopTime> pop_time;

    public List<PopTime> getPop_time() {
        // When TextUtil.isEmpty reports the list empty, a new ArrayList replaces it and is stored
        // in the field. Callers then get a list they can iterate or add to, and later calls return
        // that same instance.
        if (TextUtil.isEmpty(pop_time)) {
            pop_time = new ArrayList<>();
        }
        return pop_time;
    }

    public String getLatest_read_gap_day() {
        return latest_read_gap_day;
    }

    public String getNo_pop_day() {
        return no_pop_day;
    }

    public void setLatest_read_gap_day(String latest_read_gap_day) {
        this.latest_read_gap_day = latest_read_gap_day;
    }

    public void setNo_pop_day(String no_pop_day) {
        this.no_pop_day = no_pop_day;
    }

    public void setPop_time(List<PopTime> pop_time) {
        this.pop_time = pop_time;
    }
}
