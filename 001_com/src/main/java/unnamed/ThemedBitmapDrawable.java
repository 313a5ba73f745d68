package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A themed picture (wallpaper, menu icon) with the key of the view that owns it.
 */
public class ThemedBitmapDrawable extends BitmapDrawable {
    private String cacheKey;

    public ThemedBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
