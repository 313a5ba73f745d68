package org.geometerplus.android.fbreader.popup;

import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * A panel the reading screen shows over the page (the menu, the auto-read controls), found by its
 * id. The screen makes its window once (createControlPanel), then shows and hides it; at most one
 * panel is active at a time.
 */
public abstract class PopupPanel {
    protected final FBReader fbReader;
    protected CustomPopupWindow myWindow;
    protected boolean isShowing;
    private boolean hideRemove = true;

    protected PopupPanel(FBReader fbReader) {
        this.fbReader = fbReader;
    }

    public abstract String getId();

    public abstract void createControlPanel(FBReader activity, RelativeLayout root);

    public void createControlPanel(FBReader activity, RelativeLayout root, Object... handlerObj) {
        createControlPanel(activity, root);
    }

    public void show_(Object... handlerObj) {
        if (myWindow != null) {
            myWindow.show();
        }
    }

    public void hide_() {
        if (myWindow != null) {
            myWindow.hide();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Whether the window is dropped when the screen hides the panel (else it is kept for the next
     * show).
     */
    public void setOnHideRemove(boolean hideRemove) {
        this.hideRemove = hideRemove;
    }

    public boolean isOnHideRemove() {
        return hideRemove;
    }

    public void removeWindow() {
        if (myWindow != null) {
            myWindow.removeFromParent();
            myWindow = null;
        }
    }

    /**
     * Hides this panel through the screen, so the screen knows none is active.
     */
    public void closePopup() {
        fbReader.hideActivatePopup();
    }

    public FBReaderApp getReaderApp() {
        return fbReader == null ? null : fbReader.getFBReaderApp();
    }
}
