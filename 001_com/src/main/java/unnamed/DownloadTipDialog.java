package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * Tells that the whole book is downloaded and readable offline; pageType 1 is the reader, 2 the
 * detail page.
 */
public class DownloadTipDialog extends AbstractCustomDialog<String> {
    private int pageType;

    public DownloadTipDialog(Activity activity) {
        super(activity);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.book_download_dialog_qmreader5, null);
        ((TextView) view.findViewById(R.id.book_download_dialog_message)).setText(R.string.book_download_dialog_tip);
        TextView known = view.findViewById(R.id.book_download_dialog_first);
        known.setText(R.string.book_download_dialog_known);
        view.findViewById(R.id.book_download_dialog_second).setVisibility(View.GONE);
        view.findViewById(R.id.book_download_dialog_third).setVisibility(View.GONE);
        view.findViewById(R.id.book_download_dialog_close).setVisibility(View.GONE);
        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return view;
    }
}
