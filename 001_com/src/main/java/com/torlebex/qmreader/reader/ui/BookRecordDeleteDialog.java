/*
 * Confirmation dialog for deleting reading records. showDeleteDialog dismisses any dialog already
 * registered under TAG, then builds a new one with a listener and a title and shows it. It does
 * nothing when the host activity is finishing or destroyed or when the manager is destroyed. The
 * title is also stored in the arguments, so a rebuilt dialog keeps it, while the listener lives
 * only in a field. The Back key and both buttons close the dialog through dialogCancel, and the
 * buttons call the listener first.
 */
package com.torlebex.qmreader.reader.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderUtils;

import unnamed.ReaderThemeManager;
import unnamed.ViewRefreshManager;

public class BookRecordDeleteDialog extends DialogFragment {
    public final static String TAG = "BookRecordDeleteDialog";
    private final static String ARG_TITLE = "title";
    public TextView cancelText;
    public TextView confirmText;
    public TextView titleText;
    public String title;
    public ObjectAnimator enterAnimator;

    public OnDeleteListener onDeleteListener;

    public interface OnDeleteListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Returns true only when show succeeded; a null manager or a failed show gives false.
     */
    public static boolean showDeleteDialog(FragmentManager fm,OnDeleteListener listener,String title) {
        if (fm == null) {
            return false;
        }
        Fragment fragment = fm.findFragmentByTag(TAG);
        // Removing the earlier instance keeps at most one dialog under TAG.
        if (fragment != null && fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
        BookRecordDeleteDialog dialog = new BookRecordDeleteDialog();
        dialog.setOnDeleteListener(listener);
        dialog.setTitle(title);

        return dialog.showDialog(fm);
    }

    /**
     * 添加入场动画
     */
    public final void addAnimator(View view) {
        if(view != null){
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX",0.5f,1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY",0.5f,1f);
            PropertyValuesHolder pvhColor = PropertyValuesHolder.ofFloat("alpha",0.5f,1f);
            // A 200 ms linear entrance that grows scale and alpha from half to full; onResume
            // starts it whenever it has been created.
            enterAnimator = ObjectAnimator.ofPropertyValuesHolder(view,pvhColor,pvhX,pvhY).setDuration(200);
            enterAnimator.setInterpolator(new LinearInterpolator());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getDialog() != null){
            // Back is consumed and closes the dialog without calling onCancel on the listener;
            // other keys pass through.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogCancel();
                        return true;
                    }
                    return false;
                }
            });
        }

        Window window = getDialog().getWindow();
        if (window != null) {
            // Set while the view is being created, before the dialog shows its content, and the
            // transparent background lets the inflated layout's own background show.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = inflater.inflate(R.layout.reading_record_delete_dialog,container);
        titleText = view.findViewById(R.id.book_shelf_new_group_title);
        cancelText = view.findViewById(R.id.book_shelf_group_close);
        confirmText = view.findViewById(R.id.book_shelf_group_ok);

        // Arguments win over the field, so a dialog the system rebuilt still shows its title.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
        }
        titleText.setText(title);

        // Night mode uses the night dialog background; otherwise 0 is passed in place of a
        // drawable.
        if(ReaderThemeManager.getInstance().isNightMode()){
            ReaderUtils.setViewBackground(view,R.drawable.bookshelf_dialog_background_night);
        }else{
            ReaderUtils.setViewBackground(view,0);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and dropping listeners stops the animation from running on views that are
        // being destroyed.
        if(enterAnimator!=null){
            enterAnimator.cancel();
            enterAnimator.removeAllListeners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(enterAnimator!=null){
            enterAnimator.start();
        }

        ViewRefreshManager.getInstance().refresh(getView());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not cancelable, so an outside touch never dismisses the dialog; only the buttons and the
        // key listener above close it. A dialog the system rebuilt has lost its listener, so it
        // closes rather than offer a confirm that deletes nothing.
        setCancelable(false);
        if (view != null && onDeleteListener != null) {
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onDeleteListener != null){
                        onDeleteListener.onCancel();
                    }
                    dialogCancel();
                }
            });

            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it acts while the dialog is still
                    // showing.
                    if(onDeleteListener != null){
                        onDeleteListener.onConfirm();
                    }
                    dialogCancel();
                }
            });
        }else{
            dialogCancel();
        }
    }
    public boolean showDialog(FragmentManager fm) {
        // A finishing or destroyed activity means the dialog is never shown.
        if (getActivity() != null && getActivity().isFinishing()) {
            return false;
        }
        if (getActivity() != null && getActivity().isDestroyed()) {
            return false;
        }
        if (fm != null && !fm.isDestroyed()) {
            // show can throw, for example after the manager has saved its state; the exception
            // becomes a false return.
            try {
                show(fm, TAG);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void dialogCancel() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Replaces any existing arguments with a fresh bundle holding only the title. Call it before
     * showing, since setArguments is refused once the fragment's state has been saved.
     */
    public void setTitle(String title){
        this.title = title;
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        setArguments(arguments);
    }
}
