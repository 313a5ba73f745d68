/*
 * Touch listener that sets pressAlpha on the touched view and on a group of bound views when
 * pressed. It restores originAlpha on release or cancel. onTouch always returns false, so the
 * views keep their normal click handling. State changes are posted to the main handler instead of
 * being applied inside the touch callback. A pressAlpha outside [0, 1) disables the alpha change,
 * but pressedView still gets setPressed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 触摸按压透明度工具类
 * <p>
 * pressAlpha 默认为-1，不在[0, 1)范围内时不改变透明度。
 *
 */

public class TouchScaleHelper implements View.OnTouchListener {
    public float originAlpha = 1;
    /**
     * The default of -1 lies outside [0, 1), so alpha is left alone until setAlphas supplies a
     * value in range.
     */
    public float pressAlpha = -1;
    public View pressedView;
    public final List<View> alphaViews = new ArrayList<>();

    public void setAlphas(float originAlpha, float preAlpha) {
        this.originAlpha = originAlpha;
        this.pressAlpha = preAlpha;
    }

    /**
     * 绑定 View，所有的 View 被绑定后都能一起改变透明度。
     *
     * @param pressedView 被触摸的 view
     * @param views       需要绑定的 View
     */
    public TouchScaleHelper bind(View pressedView, View... views) {
        // Does nothing when pressedView is null or TextUtil.isNotEmpty rejects the extra views.
        if (pressedView == null || !TextUtil.isNotEmpty(views)) {
            return this;
        }
        // Clearing the list makes a rebind replace the alpha group rather than add to it.
        alphaViews.clear();
        pressedView.setOnTouchListener(this);
        this.pressedView = pressedView;
        alphaViews.add(pressedView);

        for (View view : views) {
            // Binding stops at the first null view. For example, bind(a, b, null, c) binds a and b
            // but not c.
            if (view == null) {
                return this;
            }
            view.setOnTouchListener(this);
            alphaViews.add(view);
        }
        return this;
    }


    public final void setPressedState(boolean pressed) {
        if (pressedView != null) {
            pressedView.setPressed(pressed);
        }
        // For example, with pressAlpha 0.5 and originAlpha 1, a press sets every bound view to 0.5
        // and a release sets them back to 1.
        if (pressAlpha >= 1 || pressAlpha < 0) {
            return;
        }

        if (alphaViews.size() > 0) {
            float alpha = pressed ? pressAlpha : originAlpha;
            for (View view : alphaViews) {
                view.setAlpha(alpha);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before a pressed view is set, touches are ignored.
        if (pressedView == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                postPressState(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                postPressState(false);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still runs.
        return false;
    }

    public final void postPressState(boolean pressed) {
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                setPressedState(pressed);
            }
        });
    }

    /**
     * Changes only which view receives setPressed; the alpha group stays as it is.
     */
    public void setPressedView(View pressedView) {
        this.pressedView = pressedView;
    }
}
