package org.geometerplus.zlibrary.text.view;

/**
 * The text view's shared constants; the reader uses how pictures are fitted to the page.
 */
public abstract class ZLTextViewBase {
    public enum ImageFitting {
        none, covers, all
    }
}
