package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.reader.ReaderApplicationLike;

/**
 * The reader's colours and pictures from the app's resources; a themed picture is tinted with the
 * theme's background, under the theme's own text colours.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(ReaderApplicationLike.getContext(), colorRes);
    }

    public Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(ReaderApplicationLike.getContext(), drawableRes);
    }

    /**
     * The picture tinted with the background of the theme type (see ReaderTheme).
     */
    public Drawable getThemeDrawable(int drawableRes, int themeType) {
        ReaderTheme theme = ReaderTheme.getByType(themeType);
        Drawable drawable = getDrawable(drawableRes);
        if (drawable != null && theme != null && theme.getBackgroundColor() != null) {
            drawable = drawable.mutate();
            drawable.setTint(0xFF000000 | theme.getBackgroundColor().intValue());
        }
        return drawable;
    }
}
