package com.dalsavel.mobad.ads;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.statistics.StatisticsListener;

import java.util.HashMap;

/**
 * 点击链路的业务回调：调用方只覆写关心的方法（如 onDownloadStart 的提示）。
 * 是 StatisticsListener，下载链路才会把下载事件转给它。
 */
public class RealClickAdListener extends StatisticsListener {
    @Override
    public void onEvent(String event, @Nullable HashMap<String, String> map) {
    }
}
