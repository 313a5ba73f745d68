package unnamed;

import android.app.Activity;

/** The keyboard watcher of the reader's comment box, under the names that box uses. */
public class KeyboardHeightProvider extends KeyboardWatcher {

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
    }

    public void setKeyboardHeightObserver(final KeyboardHeightObserver observer) {
        attach(observer == null ? null : observer::onKeyboardHeightChanged);
    }

    public void close() {
        release();
    }

    public interface KeyboardHeightObserver {
        void onKeyboardHeightChanged(int height, int orientation);
    }
}
