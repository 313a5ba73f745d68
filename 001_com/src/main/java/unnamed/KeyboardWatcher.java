package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity: on each layout of the window it compares the visible
 * frame with the window height and tells the attached listener the keyboard's height (0 when hidden)
 * and the screen orientation whenever that height changes.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final Rect visibleFrame = new Rect();
    private Listener listener;
    private View rootView;
    private int lastHeight = -1;

    public KeyboardWatcher(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (rootView != null || activity.getWindow() == null) {
            return;
        }
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** The listener that gets the changes (null: none, while the page is paused). */
    public void attach(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            rootView = null;
        }
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) {
            return;
        }
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int height = Math.max(0, rootView.getRootView().getHeight() - visibleFrame.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }

    public interface Listener {
        void onKeyboardChanged(int keyboardHeight, int orientation);
    }
}
