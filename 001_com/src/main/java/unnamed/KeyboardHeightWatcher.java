package unnamed;

import android.app.Activity;

/** The keyboard watcher of the reply editor, under the names that editor uses. */
public class KeyboardHeightWatcher extends KeyboardWatcher {

    public KeyboardHeightWatcher(Activity activity) {
        super(activity);
    }

    public void attachTo(final Callback callback) {
        attach(callback == null ? null : callback::onKeyboardHeightChanged);
    }

    public void stop() {
        release();
    }

    public interface Callback {
        void onKeyboardHeightChanged(int keyboardHeight, int orientation);
    }
}
