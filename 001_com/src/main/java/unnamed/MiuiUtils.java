package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import java.lang.reflect.Method;

/**
 * MIUI details: the text colour of its notifications ("INVALID_COLOR" off MIUI or when unknown).
 */
public final class MiuiUtils {
    private MiuiUtils() {
    }

    private static boolean isMiui() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return !"".equals(get.invoke(systemProperties, "ro.miui.ui.version.name", ""));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The notification title colour as a decimal ARGB string.
     */
    public static String getNotificationTextColor(Context context) {
        if (!isMiui()) {
            return "INVALID_COLOR";
        }
        TypedArray array = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        try {
            return array.hasValue(0) ? String.valueOf(array.getColor(0, 0)) : "INVALID_COLOR";
        } finally {
            array.recycle();
        }
    }
}
