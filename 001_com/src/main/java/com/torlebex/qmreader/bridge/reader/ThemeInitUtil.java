package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

import unnamed.PreferenceManager;

/**
 * Gives the reader its first background theme: the host's default is stored under "bg_index"
 * only while the user has chosen none.
 */
public class ThemeInitUtil {

    public static void init(Context context, int defaultTheme) {
        if (PreferenceManager.getInstance().getPreferences(context).getInt("bg_index", -1) == -1) {
            PreferenceManager.getInstance().getPreferences(context).putInt("bg_index", defaultTheme);
        }
    }
}
