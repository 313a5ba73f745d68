/*
 * Static forwarders that set a SupportMenuItem's content description or tooltip text and return
 * the MenuItem that call returns, so calls can be chained.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

/**
 * Sets the content description and tooltip text of a SupportMenuItem.
 */
public final class MenuItemCompatHelper {

    /**
     * menuItem must be non-null because it is dereferenced; the text may be null.
     */
    @NonNull
    public static MenuItem setContentDescriptionCompat(
            SupportMenuItem menuItem, @Nullable CharSequence contentDescription) {
        return menuItem.setContentDescription(contentDescription);
    }

    @NonNull
    public static MenuItem setTooltipTextCompat(
            SupportMenuItem menuItem, @Nullable CharSequence tooltipText) {
        return menuItem.setTooltipText(tooltipText);
    }
}
