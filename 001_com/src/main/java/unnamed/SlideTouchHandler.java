package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Watches the touches on a reader ad view for a sideways slide (a page turn). While sliding is
 * off or the view is locked, the slide is intercepted so that it neither turns the page nor
 * reaches the ad; while the trigger is on, a slide tells the listener once per gesture.
 */
public class SlideTouchHandler {

    public interface SlideListener {
        void onSlideTriggered();
    }

    public final View view;
    private final int touchSlop;
    private String logTag = "SlideTouchHandler";
    private SlideListener slideListener;
    private float downX;
    private float downY;
    private boolean triggered;

    public SlideTouchHandler(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public boolean isSlideEnabled() {
        return true;
    }

    public boolean isTriggerEnabled() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public void setTag(String logTag) {
        setLogTag(logTag);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * @return true when this touch is to be kept from the ad and from the reader
     */
    public boolean intercept(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                triggered = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx <= touchSlop || dx <= dy) {
                    return false;
                }
                if (isTriggerEnabled() && !triggered && slideListener != null) {
                    triggered = true;
                    com.dalsavel.mobad.util.KMAdLogCat.d(logTag, "slide triggered");
                    slideListener.onSlideTriggered();
                }
                return isLocked() || !isSlideEnabled();
            default:
                return false;
        }
    }

    public boolean handleInterceptTouch(MotionEvent ev) {
        return intercept(ev);
    }

    public boolean interceptTouchEvent(MotionEvent ev) {
        return intercept(ev);
    }
}
