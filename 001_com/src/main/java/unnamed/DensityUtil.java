package unnamed;

import android.content.res.Resources;

/**
 * Pixel and dp conversions on the device's screen.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
