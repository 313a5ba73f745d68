/*
 * Shows a short toast-like dialog in the reader after a bookmark is added. The message is set from
 * a string resource and the link text is underlined. Tapping the toast closes it and opens the
 * catalog through the FBReader activity. showDialog schedules an automatic close after 2.5
 * seconds.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

import org.geometerplus.android.fbreader.FBReader;

/**
 * 书签
 */
public class ReaderBookmarkDialog extends AbstractCustomDialog {
    public View bookmarkToastView;
    public final Activity activity;
    public ReaderBookmarkDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View createDialogView(Activity context) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.reader_bookmark_toast, null);
        View toast = dialogView.findViewById(R.id.bookmark_toast);
        // Stored so setAnimatedView can return the toast itself; before createDialogView runs,
        // setAnimatedView returns null.
        this.bookmarkToastView = toast;
        toast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss is guarded by isShow, but the two casts below run either way. The
                // activity given to the constructor must therefore be an FBReader, or a
                // ClassCastException follows.
                if (isShow()) {
                    dismissDialog(true);
                }
                ((FBReader) activity).hideActivatePopup();
                ((FBReader) activity).openCataLog(1);
            }
        });
        TextView tvForm = dialogView.findViewById(R.id.text_msg1);
        tvForm.setText(R.string.reader_bookpop_add_under_line_bookmark_successfully);
        TextView tvTo = dialogView.findViewById(R.id.text_link);
        // Setting the underline flag on the paint underlines the link text without a styled
        // string.
        tvTo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        return dialogView;
    }

    @Override
    public View setAnimatedView(View dialogView) {
        return bookmarkToastView;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // The delayed isShow check stops the timer from dismissing a dialog the user already
        // closed by tapping. The Runnable keeps the dialog referenced until it runs, 2500 ms
        // later.
        ReaderApplicationLike.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShow()) {
                    dismissDialog(true);
                }
            }
        }, 2500);
    }
}
