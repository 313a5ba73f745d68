package org.geometerplus.zlibrary.text.view;

/**
 * A link in the text; NO_LINK stands for plain text when a colour is asked for.
 */
public class ZLTextHyperlink {
    public static final ZLTextHyperlink NO_LINK = new ZLTextHyperlink(null);
    public final String Id;

    public ZLTextHyperlink(String id) {
        Id = id;
    }
}
