package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * The one-time guide to paragraph comments, shown over the reader; a tap closes it.
 */
public class ParaCommentGuideDialog extends AbstractCustomDialog {
    private TextView titleView;

    public ParaCommentGuideDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.reader_para_comment_guide_dialog, null);
        titleView = view.findViewById(R.id.para_comment_guide_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return view;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
