package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view while it is attached and calls the listener once each time at least the given
 * share of its area (default one half) comes into view.
 */
public class VisibilityHelper implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final ViewClickListener listener;
    private final Rect visibleRect = new Rect();
    private float percent = 0.5f;
    private boolean visible;
    private boolean observing;

    public VisibilityHelper(View view, ViewClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void startObserving() {
        if (!observing) {
            observing = true;
            visible = false;
            view.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    public void stopObserving() {
        if (observing) {
            observing = false;
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        boolean nowVisible = isVisibleEnough();
        if (nowVisible && !visible && listener != null) {
            listener.onViewClicked(view);
        }
        visible = nowVisible;
        return true;
    }

    private boolean isVisibleEnough() {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        if (!view.getLocalVisibleRect(visibleRect)) {
            return false;
        }
        long shown = (long) visibleRect.width() * visibleRect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return shown >= total * percent;
    }
}
