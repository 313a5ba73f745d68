/*
 * Shows a dialog telling the user they lack coins. The cancel button dismisses it, and the confirm
 * button opens the gold-coin web page before dismissing. setPageType must be called before the
 * view is created, because createDialogView reads pageType to choose which show event to track.
 * Any value other than the reader or detail type tracks nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.dalsavel.mobad.util.FastClickUtil;

public class CoinShortageDialog extends AbstractCustomDialog {
    /**
     * Takes a PageType value. It defaults to 0, which matches neither constant, so no show event
     * is logged unless it is set first.
     */
    public int pageType;

    public interface PageType {
        public static final int TYPE_DETAIL = 2;
        public static final int TYPE_READER = 1;
    }

    public CoinShortageDialog(Activity activity) {
        super(activity);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override // com.torlebex.qmres.dialog.AbstractCustomDialog
    public View createDialogView(Activity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.reader_download_coins_shortage_dialog, null);
        // The buttons are bound before tracking, using the activity as the context that the
        // confirm button later opens the coin page with.
        bindButtons(dialogView, activity);
        if (PageType.TYPE_READER == pageType) {
            ClickEventTracker.trackEvent("reader_convertdown_lackcoin_show");
        } else if (PageType.TYPE_DETAIL == pageType) {
            ClickEventTracker.trackEvent("detail_convertdown_lackcoin_show");
        }
        return dialogView;
    }

    public final void bindButtons(View view, final Context context) {
        View background = view.findViewById(R.id.obtain_bg);
        TextView cancelButton = view.findViewById(R.id.cancel_button);
        TextView confirmButton = view.findViewById(R.id.confirm_button);
        // An empty listener makes the background clickable, so taps on it are absorbed instead of
        // reaching the views behind it.
        background.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                // Rapid repeated taps are ignored, as decided by FastClickUtil.
                if (FastClickUtil.isFastDoubleClick(clickedView)) {
                    return;
                }
                CoinShortageDialog.this.dismissDialog();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                if (FastClickUtil.isFastDoubleClick(clickedView)) {
                    return;
                }
                // The coin page is opened with the activity passed to createDialogView, and only
                // then is this dialog closed.
                BridgeManager.getPageRouterBridge().startGoldCoinWebView(context);
                CoinShortageDialog.this.dismissDialog();
            }
        });
    }
}
