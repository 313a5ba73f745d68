package unnamed;

import android.graphics.Typeface;

/**
 * The app's own display font, once one is loaded; null means the views fall back to a bold style.
 */
public final class FontHolder {
    public static Typeface typeface;

    private FontHolder() {
    }
}
