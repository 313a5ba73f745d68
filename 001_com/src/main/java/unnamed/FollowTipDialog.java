package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmsdk.base.entity.ErrorPopupInfo;

/**
 * Follow dialog of the author card. Type 1 asks to confirm an unfollow; type 3 shows a follow
 * error from the server (such as the follow limit) with a login button.
 */
public class FollowTipDialog extends AbstractCustomDialog<Object> {
    public static final int TYPE_UNFOLLOW = 1;
    public static final int TYPE_ERROR = 3;
    private int showType = TYPE_UNFOLLOW;
    private ErrorPopupInfo errorInfo;
    private FollowTipDialogClickListener listener;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;

    public FollowTipDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.follow_tip_dialog, null);
        titleView = view.findViewById(R.id.tv_dialog_title);
        contentView = view.findViewById(R.id.tv_dialog_content);
        confirmView = view.findViewById(R.id.tv_dialog_confirm);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener == null) {
                    return;
                }
                if (showType == TYPE_ERROR) {
                    listener.onLoginClick();
                } else {
                    listener.onUnFollowClick();
                }
            }
        });
        bindTexts();
        return view;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        bindTexts();
    }

    private void bindTexts() {
        if (titleView == null) {
            return;
        }
        if (showType == TYPE_ERROR && errorInfo != null) {
            titleView.setText(errorInfo.getTitle());
            contentView.setText(errorInfo.getDetails());
            confirmView.setText(R.string.qmbook_go_login);
        } else {
            titleView.setText(R.string.qmbook_unfollow_title);
            contentView.setText(R.string.qmbook_unfollow_content);
            confirmView.setText(R.string.qmbook_unfollow);
        }
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setErrorInfo(ErrorPopupInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setOnFollowTipDialogClickListener(FollowTipDialogClickListener listener) {
        this.listener = listener;
    }

    public interface FollowTipDialogClickListener {
        void onLoginClick();

        void onFollowSuccess();

        void onUnFollowClick();
    }
}
