/*
 * Callback that receives an updated RectF through onRectUpdated.
 */
package unnamed;

import android.graphics.RectF;

public interface RectListener {
    void onRectUpdated(RectF rect);
}
