package unnamed;

import android.content.res.Resources;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

/**
 * The status bar as the reading screen shows it: whether the reader keeps it and its height.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static boolean isVisible() {
        ZLibrary library = ZLibrary.Instance();
        return library instanceof ZLAndroidLibrary && ((ZLAndroidLibrary) library).ShowStatusBarOption.getValue();
    }

    public static int getHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
