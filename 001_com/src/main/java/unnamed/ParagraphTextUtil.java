package unnamed;

import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * The text of the paragraph a cursor stands in.
 */
public class ParagraphTextUtil {

    /**
     * Empty for a missing cursor or one that stands nowhere.
     */
    public static String getParagraphText(ZLTextWordCursor cursor) {
        if (cursor == null || cursor.isNull()) {
            return "";
        }
        return cursor.getParagraphCursor().getText();
    }
}
