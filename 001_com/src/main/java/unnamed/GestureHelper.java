package unnamed;

import android.view.View;

/**
 * The slide-to-turn touch handler under the name its callers use; see SlideTouchHandler.
 */
public class GestureHelper extends SlideTouchHandler {

    public GestureHelper(View view) {
        super(view);
    }
}
