package com.dalsavel.mobad.core.widget.dialog;

/**
 * 弹框按钮回调
 */
public interface IDialogClickListener {
    void cancelClick();

    void okClick();
}
