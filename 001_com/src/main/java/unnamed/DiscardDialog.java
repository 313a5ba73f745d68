package unnamed;

import android.app.Activity;

/**
 * Asks once before a bad evaluation with bad tags goes out: back to editing, or publish anyway.
 */
public class DiscardDialog extends SensitiveDialog {

    public DiscardDialog(Activity context) {
        super(context);
    }

    @Override
    public int getDefaultTitle() {
        return R.string.qmbook_discard_title;
    }

    @Override
    public int getDefaultContent() {
        return R.string.qmbook_discard_content;
    }
}
