package com.dalsavel.mobad.util.notify;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * 系统通知栏标题文字颜色
 */
public class NotificationColorUtils {
    public static final String INVALID_COLOR = "INVALID_COLOR";

    private NotificationColorUtils() {
    }

    /**
     * @return 颜色的十进制文本，取不到时为 {@link #INVALID_COLOR}
     */
    public static String getNotificationColor(Context context) {
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                    new int[]{android.R.attr.textColor});
            if (array.hasValue(0)) {
                return String.valueOf(array.getColor(0, Color.BLACK));
            }
        } catch (Exception ignored) {
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        return INVALID_COLOR;
    }

    public static boolean isColorLight(int color) {
        return ColorUtils.calculateLuminance(color | 0xFF000000) > 0.5;
    }
}
