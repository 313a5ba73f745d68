/*
 * Callback contract through which ad views report exposure, clicks along with the clicked URL, and
 * showing a view.
 */
package unnamed;

import android.view.View;

public interface AdEventListener {
    void onADExposed();
    void onAdClick(View view, String adUrl);
    void show(View view);
}
