package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

/**
 * Helpers of the book evaluation page: the text as sent (trimmed, blank lines joined), its two
 * confirm dialogs, and the writing guide.
 */
public final class BookCommentHelper {

    private BookCommentHelper() {
    }

    /** Trims the text and turns runs of blank lines into one line break. */
    public static String processCommentText(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().replaceAll("(\\s*\\n){2,}", "\n");
    }

    public static SensitiveDialog createSensitiveDialog(Activity activity, View.OnClickListener left, View.OnClickListener right) {
        SensitiveDialog dialog = new SensitiveDialog(activity);
        dialog.setListeners(left, right);
        return dialog;
    }

    public static DiscardDialog createDiscardDialog(Activity activity, View.OnClickListener left, View.OnClickListener right) {
        DiscardDialog dialog = new DiscardDialog(activity);
        dialog.setListeners(left, right);
        return dialog;
    }

    /** Opens the comment writing guide (the rules page) with the keyboard put away. */
    public static void openReviewTips(String bookId, String bookTitle, Activity activity, EditText editText, int source) {
        InputKeyboardUtils.hideKeyboard(editText);
        String url = AppConfigManager.getInstance().getQmStandard(AppContextHolder.getContext());
        if (!TextUtils.isEmpty(url)) {
            CommentNavigator.openUrl(activity, url, true);
        }
    }
}
