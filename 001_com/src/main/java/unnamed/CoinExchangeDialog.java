package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * Asks whether to exchange coins (data: the amount) for the whole-book download; pageType 1 is the
 * reader, 2 the detail page.
 */
public class CoinExchangeDialog extends AbstractCustomDialog<String> {
    private OnDialogClickListener listener;
    private int pageType;

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public CoinExchangeDialog(Activity activity) {
        super(activity);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.book_download_dialog_qmreader5, null);
        ((TextView) view.findViewById(R.id.book_download_dialog_message)).setText(activity.getString(R.string.book_download_dialog_exchange, mData));
        TextView confirm = view.findViewById(R.id.book_download_dialog_first);
        confirm.setText(R.string.book_download_dialog_confirm);
        view.findViewById(R.id.book_download_dialog_second).setVisibility(View.GONE);
        view.findViewById(R.id.book_download_dialog_third).setVisibility(View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.book_download_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return view;
    }
}
