/*
 * Confirmation dialog for deleting reading records. It is built from a layout with a title, an
 * optional message, and close and OK buttons. Both buttons first hide the dialog and then tell the
 * OnDeleteListener. OK passes deleteType, which is 0 unless showDeleteMessage set it to 1. Showing
 * makes the root visible and plays a 200 ms scale and alpha animation from 0.5 to 1; dismissing
 * hides the root and cancels that animation.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

/** 确认删除阅读记录Dialog */
public class ReadingRecordDeleteDialog extends AbstractCustomDialog {

    /**
     * Starts at 0 and becomes 1 in showDeleteMessage. Nothing here resets it, so a reused dialog
     * keeps 1.
     */
    public int deleteType;

    public View shadeView;

    public LinearLayout dialogLayout;

    public TextView groupTitleView;

    public TextView deleteMsgView;

    public OnDeleteListener listener;

    public ObjectAnimator enterAnimator;
    public View rootView;

    public interface OnDeleteListener {
        void onConfirm(int type);

        void onCancel();
    }

    public ReadingRecordDeleteDialog(Activity activity) {
        super(activity);
    }

    public final void playEnterAnimation(View animatedView) {
        if (animatedView != null) {
            ObjectAnimator animation;

            PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1);
            PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1);

            // Kept in a field so dismissDialog can cancel a running animation.
            enterAnimator = ObjectAnimator.ofPropertyValuesHolder(animatedView, alphaHolder, scaleHolderX, scaleHolderY);
            animation = enterAnimator;

            animation.setDuration(200L);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();

        }
    }

    @Override
    public View createDialogView(Activity mActivity) {
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The base class receives the returned view.
        rootView = layoutInflater.inflate(R.layout.reading_record_delete_books_dialog, null);
        shadeView = rootView.findViewById(R.id.view_dialog_shade);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        groupTitleView = rootView.findViewById(R.id.book_shelf_new_group_title);
        deleteMsgView = rootView.findViewById(R.id.book_shelf_delete_msg);

        View okView = rootView.findViewById(R.id.book_shelf_group_ok);

        rootView.findViewById(R.id.book_shelf_group_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });

        // A clickable shade consumes touches, so taps on it do not reach views underneath. No
        // click listener is attached, so it does not close the dialog.
        shadeView.setClickable(true);


        // In night mode the night background drawable is set; otherwise 0 is passed.
        if (ReaderThemeManager.getInstance().isNightMode()) {
            ReaderUtils.setViewBackground(rootView, R.drawable.bookshelf_dialog_background_night);
        } else {
            ReaderUtils.setViewBackground(rootView, 0);
        }

        return rootView;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.listener = onDeleteListener;
    }

    public void setTitle(String title) {
        // Requires createDialogView to have run first; before that, the text views are null.
        groupTitleView.setText(title);
    }

    public void showDeleteMessage(String msg) {
        deleteType = 1;
        deleteMsgView.setVisibility(View.VISIBLE);
        deleteMsgView.setText(msg);
    }

    public void delete() {
        // The dialog is hidden before the listener runs, so the listener sees it already gone.
        dismissDialog();
        if (listener != null) {
            listener.onConfirm(deleteType);
        }
    }

    public void cancel() {
        dismissDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void dismissDialog() {
        // A dismiss before any view exists does nothing.
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator.removeAllListeners();
        }
    }

    @Override
    public void showDialog() {
        initView();
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        playEnterAnimation(dialogLayout);
    }
}
