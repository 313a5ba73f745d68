/*
 * Asks the user to confirm deleting a download. show builds the fragment, stores the title and
 * listener in public fields and shows it under TAG. onCreateView makes the window untitled and
 * transparent, inflates the shared normal dialog layout and wires it in initView. The confirm and
 * cancel buttons each notify the listener and then dismiss, while the back key dismisses without
 * calling it.
 */
package com.torlebex.qmad.qmsdk.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.torlebex.qmad.R;

/**
 * 删除下载确认弹框
 */
public class DeleteDownloadConfirmDialog extends DialogFragment {

    public static final String TAG = "DeleteDownloadConfirmDi";

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmListener confirmListener;

    public String title;

    public static void show(FragmentManager supportFragmentManager, String title, ConfirmListener confirmListener) {
        DeleteDownloadConfirmDialog dialog = new DeleteDownloadConfirmDialog();
        dialog.setTitle(title);
        dialog.setConfirmListener(confirmListener);
        dialog.show(supportFragmentManager, TAG);
    }

    /**
     * Reuses the generic dialog layout: only the title is shown, the content line is hidden, and
     * the parent background is removed so the transparent window shows through.
     */
    public final void initView(View view) {
        TextView titleTv = view.findViewById(R.id.common_ui_dialog_title_tv);
        titleTv.setText(title);
        //背景为透明背景
        view.findViewById(R.id.qmres_rl_parent).setBackground(null);
        view.findViewById(R.id.common_ui_dialog_content_tv).setVisibility(View.GONE);
        TextView confirmTv = view.findViewById(R.id.common_ui_dialog_btn_tv_right);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // Dismisses with state loss allowed, so a click after the host saved its state
                // does not throw.
                dismissAllowingStateLoss();
            }
        });
        confirmTv.setText(getString(R.string.app_manager_delete_dialog_confirm));
        TextView cancelTv = view.findViewById(R.id.common_ui_dialog_btn_tv_left);
        cancelTv.setText(getString(R.string.app_manager_delete_dialog_cancel));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            //监听回退按钮
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes the dialog without calling onCancel, and returns true to consume
                    // the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissAllowingStateLoss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // Requested here, before the layout is inflated, because a window feature has to be
            // set before content is added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View contentView = inflater.inflate(R.layout.km_ui_dialog_normal_view, container);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops touches outside and the default back handling from cancelling the dialog, leaving
        // the two buttons and the key listener above to close it.
        setCancelable(false);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
