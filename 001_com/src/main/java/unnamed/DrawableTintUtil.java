package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Tints a picture with a colour resource (tint) or a colour value.
 */
public final class DrawableTintUtil {
    private DrawableTintUtil() {
    }

    public static Drawable tint(int colorOrRes, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int color = isColorResource(colorOrRes) ? ResourceManager.getInstance().getColor(colorOrRes) : colorOrRes;
        Drawable tinted = drawable.mutate();
        tinted.setTint(color);
        return tinted;
    }

    public static Drawable applyTint(int colorRes, Drawable drawable) {
        return tint(colorRes, drawable);
    }

    /**
     * App resource ids are 0x7Fxxxxxx; a colour with that alpha is taken as an id.
     */
    private static boolean isColorResource(int value) {
        return (value >>> 24) == 0x7F;
    }
}
