/*
 * Shows a confirmation for deleting a comment, with an empty title, a fixed question and
 * cancel/confirm buttons; bindView centers the content text once the parent has bound the views.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

public class DeleteCommentTipDialog extends AbstractNormalDialog {

    @Override
    public void bindView(View view) {
        super.bindView(view);

        if (this.mTVContent != null) {
            mTVContent.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getContent() {
        return "确定要删除这条评论吗?";
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"取消", "确定"};
    }

    /**
     * Passes a caller's title and content to the parent's setTitle and setContent.
     */
    public void setDataInfo(String title, String content) {
        setTitle(title);
        setContent(content);
    }

    public DeleteCommentTipDialog(Activity activity) {
        super(activity);
    }

}
