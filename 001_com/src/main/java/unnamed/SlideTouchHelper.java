package unnamed;

import android.view.View;

/**
 * The slide-to-turn touch handler under the name its callers use; see SlideTouchHandler.
 */
public class SlideTouchHelper extends SlideTouchHandler {

    public SlideTouchHelper(View view) {
        super(view);
    }
}
