package unnamed;

import android.app.Activity;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Shows the comment rules the first time the user starts writing; the writing goes on when the rules
 * are closed, or at once when they were shown before.
 */
public final class CommentRuleHelper {

    private CommentRuleHelper() {
    }

    public static void checkCommentRule(String bookId, String source, Activity activity, CommentRuleDialog.DismissListener listener) {
        boolean shown = PreferenceManager.getInstance().getPreferences(activity).getBoolean("COMMENT_RULE_SHOWN", false);
        if (shown || !(activity instanceof BaseProjectActivity)) {
            listener.onBeforeDismiss();
            return;
        }
        CommentHelper.showRuleDialog(bookId, source, activity, listener);
    }
}
