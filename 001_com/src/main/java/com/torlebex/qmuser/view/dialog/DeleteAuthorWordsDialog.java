package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Asks before an author's word is deleted; either button closes it.
 */
public class DeleteAuthorWordsDialog extends DeleteCommentTipDialog {

    public DeleteAuthorWordsDialog(Activity activity) {
        super(activity);
    }

    @Override
    public String getContent() {
        return "确定要删除这条作者说吗?";
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
            }

            @Override
            public void onRightClick(View view) {
                dismissDialog();
            }
        });
    }
}
