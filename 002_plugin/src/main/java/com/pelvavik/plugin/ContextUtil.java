package com.pelvavik.plugin;

import android.content.Context;

/**
 * 取插件的应用 context
 */
public class ContextUtil {
    private ContextUtil() {
    }

    public static Context get() {
        return AppContext.context;
    }
}
