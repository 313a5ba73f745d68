package unnamed;

import android.graphics.Rect;

/**
 * The display's safe insets (cut-out and system bars) as the reading screen last saw them.
 */
public final class LayoutMetrics {
    private static final Rect insets = new Rect();

    private LayoutMetrics() {
    }

    public static void setInsets(Rect rect) {
        insets.set(rect);
    }

    public static Rect getSafeInsets() {
        return new Rect(insets);
    }

    public static Rect getInsetRect() {
        return new Rect(insets);
    }

    public static int getTopInset() {
        return insets.top;
    }
}
