/*
 * Picks the icon for the reader's recommendation switch, a normal or a night drawable, from
 * whether recommendations are currently closed. That state comes from the close type and close
 * time in MMKV, which RecommendCloseMenu.recordCloseChoice writes.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import unnamed.R;
import unnamed.MmkvFactory;

/**
 * 阅读器更多菜单中的推荐开关视图
 */
public class ReaderRecommendSwitchView extends BaseReaderMoreView {

    public ReaderRecommendSwitchView(@NonNull Context context) {
        super(context);

        setVisibility(View.GONE);
    }

    // 关闭类型：0 永久关闭，1 关闭 3 天，2 关闭 30 天
    public final boolean isRecommendOff() {
        // A default of -1 means no choice was ever stored, so no branch below matches and the
        // method returns false.
        int recommendType = MmkvFactory.getMmkv().getInt("KEY_CLOSE_RECOMMEND_TYPE", -1);
        if (recommendType == 0) {
            return true;
        }
        // A stored time of 0 or less fails the check below, so types 1 and 2 count as off only
        // once a real timestamp exists.
        long recordTime = MmkvFactory.getMmkv().getLong("KEY_CLOSE_RECOMMEND_DATA", 0L);
        if (recordTime > 0) {
            long currentTime = System.currentTimeMillis();
            if (1 == recommendType) {
                // 259200000 ms is 3 × 24 × 3600 × 1000, which is 3 days. For example, a close made
                // two days ago gives 172800000, which is within the window, so the method returns
                // true.
                return currentTime - recordTime <= 259200000L;
            } else if (2 == recommendType) {
                // 2592000000 ms is 30 days; the literal needs the L suffix because it exceeds the
                // int range.
                return currentTime - recordTime <= 2592000000L;
            }
        }
        return false;
    }

    @Override
    public int getNormalRes() {
        return isRecommendOff() ? R.drawable.reader_more_end_recommend_off : R.drawable.reader_more_end_recommend_on;
    }

    @Override
    public int getNightRes() {
        return isRecommendOff() ? R.drawable.reader_more_end_recommend_off_night : R.drawable.reader_more_end_recommend_on_night;
    }
}
