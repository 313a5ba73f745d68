package unnamed;

import android.graphics.Typeface;

/**
 * The typeface of the cover's rank numbers; null keeps the default typeface.
 */
public class TypefaceHolder {
    public static Typeface typeface;
}
