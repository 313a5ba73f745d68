package com.torlebex.qmbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.PatternMatcher;

import org.robolectric.RuntimeEnvironment;

/**
 * Declares a page for its qmread://book link the way its manifest entry does, while the manifest
 * does not carry it yet (manifest fragment s2-qmbook-B).
 */
public final class BookLinks {
    private BookLinks() {
    }

    public static void declare(Class<?> page, String path) {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qmread://book" + path)).setPackage(app.getPackageName());
        if (app.getPackageManager().resolveActivity(link, 0) != null) {
            return;
        }
        ComponentName component = new ComponentName(app, page);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("qmread");
        filter.addDataAuthority("book", null);
        filter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
