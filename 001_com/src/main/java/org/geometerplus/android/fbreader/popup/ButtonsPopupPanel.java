package org.geometerplus.android.fbreader.popup;

import org.geometerplus.android.fbreader.FBReader;

/**
 * A popup panel made of buttons at the bottom of the reading screen.
 */
public abstract class ButtonsPopupPanel extends PopupPanel {
    protected ButtonsPopupPanel(FBReader fbReader) {
        super(fbReader);
    }
}
