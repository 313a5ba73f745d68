package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Paints a settings screen in the reader's theme: the page colour behind its content and the
 * theme's text colour on its texts.
 */
public class ReaderSkinLoader {
    private WeakReference<Activity> activityRef;

    void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void applySkin() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        ReaderTheme theme = ReaderTheme.getByType(ReaderSkinConfig.getBgIndex());
        if (theme == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setBackgroundColor(0xFF000000 | theme.getBackgroundColor().intValue());
            tint(content, 0xFF000000 | theme.textColor.intValue());
        }
    }

    private static void tint(View view, int textColor) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tint(group.getChildAt(i), textColor);
            }
        }
    }
}
