package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;

/**
 * Builds an image's placeholder: its colour, with the corners of its rounding, under a logo drawn
 * with the given scale type.
 */
public final class PlaceholderDrawableUtil {

    private PlaceholderDrawableUtil() {
    }

    public static Drawable createPlaceholder(Drawable logo, int color, ScalingUtils.ScaleType scaleType,
                                             RoundingParams roundingParams, Resources resources) {
        RoundedColorDrawable background = new RoundedColorDrawable(color);
        if (roundingParams != null && roundingParams.getCornersRadii() != null) {
            background.setRadii(roundingParams.getCornersRadii());
        }
        if (logo == null) {
            return background;
        }
        return new LayerDrawable(new Drawable[]{background, new ScaleTypeDrawable(logo, scaleType)});
    }
}
