package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Eye care: a warm, see-through layer over a screen that lets touches through.
 */
public class EyeCareManager {
    private static final int EYE_CARE_COLOR = 0x33FFB300;
    private static final String TAG = "eye_care_layer";
    private static final EyeCareManager INSTANCE = new EyeCareManager();

    public static EyeCareManager getInstance() {
        return INSTANCE;
    }

    public void enable(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewWithTag(TAG) != null) {
            return;
        }
        View layer = new View(activity);
        layer.setTag(TAG);
        layer.setBackgroundColor(EYE_CARE_COLOR);
        layer.setClickable(false);
        layer.setFocusable(false);
        decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void disable(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View layer = decor.findViewWithTag(TAG);
        if (layer != null) {
            decor.removeView(layer);
        }
    }
}
