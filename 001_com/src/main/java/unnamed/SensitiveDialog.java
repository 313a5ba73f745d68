package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * Warning before an evaluation goes out (the server flagged its text): a title, a text, a button
 * back to editing and one that publishes anyway.
 */
public class SensitiveDialog extends AbstractCustomDialog<Object> {
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    private CharSequence title;
    private CharSequence content;
    private TextView titleView;
    private TextView contentView;

    public SensitiveDialog(Activity context) {
        super(context);
    }

    public void setListeners(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    public View createDialogView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.follow_tip_dialog, null);
        titleView = view.findViewById(R.id.tv_dialog_title);
        contentView = view.findViewById(R.id.tv_dialog_content);
        TextView left = view.findViewById(R.id.tv_dialog_cancel);
        TextView right = view.findViewById(R.id.tv_dialog_confirm);
        left.setText(getLeftText());
        right.setText(getRightText());
        left.setOnClickListener(v -> {
            dismissDialog();
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        });
        right.setOnClickListener(v -> {
            dismissDialog();
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        });
        titleView.setText(title != null ? title : context.getString(getDefaultTitle()));
        contentView.setText(content != null ? content : context.getString(getDefaultContent()));
        return view;
    }

    public int getDefaultTitle() {
        return R.string.qmbook_sensitive_title;
    }

    public int getDefaultContent() {
        return R.string.qmbook_sensitive_content;
    }

    public int getLeftText() {
        return R.string.qmbook_edit_again;
    }

    public int getRightText() {
        return R.string.qmbook_publish_anyway;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    public void setContent(CharSequence content) {
        this.content = content;
        if (contentView != null && content != null) {
            contentView.setText(content);
        }
    }
}
