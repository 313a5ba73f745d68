package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ui.ReaderMenuSettingsPanel;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmservice.reader.entity.KMBook;

/**
 * Tells once that landscape reading is for VIP and ad-free users; "go" opens the close-ad page for
 * the book, and the menu panel turns landscape on when the user comes back.
 */
public class LandscapeGuideDialog extends AbstractCustomDialog<KMBook> {
    private ReaderMenuSettingsPanel callback;

    public LandscapeGuideDialog(Activity context) {
        super(context);
    }

    public void setCallback(ReaderMenuSettingsPanel callback) {
        this.callback = callback;
    }

    @Override
    public View createDialogView(final Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.reader_confirm_dialog, null);
        ((TextView) view.findViewById(R.id.confirm_dialog_title)).setText(R.string.reader_bookpop_landscape);
        ((TextView) view.findViewById(R.id.confirm_dialog_content)).setText(R.string.reader_landscape_guide_content);
        TextView ok = view.findViewById(R.id.confirm_dialog_ok);
        ok.setText(R.string.reader_landscape_guide_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                KMBook book = mData;
                if (book != null) {
                    BridgeManager.getPageRouterBridge().startCloseAdActivity(context, book.getBookId(), "2", book.getBookImageLink());
                    if (callback != null) {
                        callback.setNeedAutoLandscape(true);
                    }
                }
            }
        });
        view.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return view;
    }
}
