package org.geometerplus.zlibrary.ui.android.util;

import android.graphics.Color;

import org.geometerplus.zlibrary.core.util.ZLColor;

/**
 * Text-engine colours as Android colour ints.
 */
public final class ZLAndroidColorUtil {
    private ZLAndroidColorUtil() {
    }

    /**
     * The opaque Android colour of the ZLColor; null gives transparent.
     */
    public static int rgb(ZLColor color) {
        return color == null ? Color.TRANSPARENT : Color.rgb(color.Red, color.Green, color.Blue);
    }
}
