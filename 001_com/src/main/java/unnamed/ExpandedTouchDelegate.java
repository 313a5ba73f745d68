package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Lets a small view take the touches of a larger area around it (the area in its parent's
 * coordinates).
 */
public class ExpandedTouchDelegate extends TouchDelegate {
    public ExpandedTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
    }
}
