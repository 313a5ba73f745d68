package unnamed;

import android.view.View;

/**
 * The slide-to-turn touch handler under the name its callers use; see SlideTouchHandler.
 */
public class SlideHelper extends SlideTouchHandler {

    public SlideHelper(View view) {
        super(view);
    }
}
