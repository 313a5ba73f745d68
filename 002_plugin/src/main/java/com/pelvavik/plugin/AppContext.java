package com.pelvavik.plugin;

import android.content.Context;

/**
 * 插件使用的应用 context，由加载插件的宿主设置
 */
public class AppContext {
    public static Context context;

    private AppContext() {
    }
}
