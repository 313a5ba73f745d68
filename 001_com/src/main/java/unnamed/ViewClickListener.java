/*
 * Callback that receives the view the user clicked.
 */
package unnamed;

import android.view.View;

public interface ViewClickListener {
    void onViewClicked(View view);
}
