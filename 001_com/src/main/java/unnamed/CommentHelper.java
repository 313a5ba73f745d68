package unnamed;

import android.app.Activity;

import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/** Helpers of the reply editor: the text as sent and the comment rules dialog. */
public final class CommentHelper {
    /** A reply is at most this long. */
    public static final int MAX_REPLY_LENGTH = 200;

    private CommentHelper() {
    }

    /** Drops invisible and control characters (line breaks stay), trims, and cuts to 200 characters. */
    public static String filterContent(String content) {
        if (content == null) {
            return "";
        }
        String filtered = content.replaceAll("[\\u200B-\\u200F\\u2028-\\u202E\\uFEFF]|[\\p{Cc}&&[^\\n]]", "").trim();
        return filtered.length() > MAX_REPLY_LENGTH ? filtered.substring(0, MAX_REPLY_LENGTH) : filtered;
    }

    /** Shows the comment rules; the listener runs when they are closed. */
    public static void showRuleDialog(String bookId, String source, Activity activity, CommentRuleDialog.DismissListener listener) {
        if (!(activity instanceof BaseProjectActivity)) {
            listener.onBeforeDismiss();
            return;
        }
        KMDialogHelper dialogHelper = ((BaseProjectActivity) activity).getDialogHelper();
        dialogHelper.addDialog(CommentRuleDialog.class);
        CommentRuleDialog dialog = (CommentRuleDialog) dialogHelper.getDialog(CommentRuleDialog.class);
        if (dialog == null) {
            listener.onBeforeDismiss();
            return;
        }
        dialog.source = source;
        dialog.bookId = bookId;
        dialog.setDismissListener(listener);
        dialogHelper.showDialog(CommentRuleDialog.class);
    }
}
