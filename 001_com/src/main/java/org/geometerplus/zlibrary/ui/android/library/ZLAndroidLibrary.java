package org.geometerplus.zlibrary.ui.android.library;

import android.content.Context;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.options.ZLBooleanOption;

/**
 * The text engine on Android: the screen options the reader's views read.
 */
public class ZLAndroidLibrary extends ZLibrary {
    public final ZLBooleanOption ShowStatusBarOption;

    public ZLAndroidLibrary(Context context) {
        ShowStatusBarOption = new ZLBooleanOption(context.getApplicationContext(), "LookNFeel", "ShowStatusBar", false);
    }

    /**
     * The library of the running process, made on first use.
     */
    public static ZLAndroidLibrary ensure(Context context) {
        ZLibrary library = ZLibrary.Instance();
        return library instanceof ZLAndroidLibrary ? (ZLAndroidLibrary) library : new ZLAndroidLibrary(context);
    }
}
