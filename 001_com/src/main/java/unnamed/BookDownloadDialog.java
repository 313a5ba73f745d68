package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * Whole-book download choices on the detail page: open VIP, pay with coins (data: the coin amount
 * the exchange costs) or watch a video; each choice closes the dialog.
 */
public class BookDownloadDialog extends AbstractCustomDialog<String> {
    private OnDownloadClickListener listener;

    public interface OnDownloadClickListener {
        void onOpenVip();

        void onPayByCoin();

        void onVideo();

        void onClose();
    }

    public BookDownloadDialog(Activity activity) {
        super(activity);
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.book_download_dialog_qmreader5, null);
        ((TextView) view.findViewById(R.id.book_download_dialog_message)).setText(R.string.book_download_dialog_message);
        TextView vip = view.findViewById(R.id.book_download_dialog_first);
        TextView coin = view.findViewById(R.id.book_download_dialog_second);
        TextView video = view.findViewById(R.id.book_download_dialog_third);
        vip.setText(R.string.book_download_dialog_vip);
        coin.setText(activity.getString(R.string.book_download_dialog_coin, mData));
        video.setText(R.string.book_download_dialog_video);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener == null) {
                    return;
                }
                if (v.getId() == R.id.book_download_dialog_first) {
                    listener.onOpenVip();
                } else if (v.getId() == R.id.book_download_dialog_second) {
                    listener.onPayByCoin();
                } else if (v.getId() == R.id.book_download_dialog_third) {
                    listener.onVideo();
                } else {
                    listener.onClose();
                }
            }
        };
        vip.setOnClickListener(onClick);
        coin.setOnClickListener(onClick);
        video.setOnClickListener(onClick);
        view.findViewById(R.id.book_download_dialog_close).setOnClickListener(onClick);
        return view;
    }
}
