package unnamed;

import android.view.View;

/**
 * The views the reader adds below a chapter's text.
 */
public class ChapterExtraViewManager {

    /**
     * One such view: its height, its kind and the view itself.
     */
    public interface ExtraView {
        int getHeight();

        int getType();

        View getView();
    }
}
