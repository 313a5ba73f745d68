/*
 * Comment title bar that supplies its own layout and sets right type 1 after the base init.
 */
package com.torlebex.qmbook.comment.custom;

import android.content.Context;

import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import unnamed.R;

public class KMCommentTitleBar extends KMSubPrimaryTitleBar {
    public KMCommentTitleBar(Context context) {
        super(context);
    }


    @Override
    public int getResourcedId() {
        return R.layout.km_ui_title_bar_comment_layout;
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        // Assigned after super.onInit so the base value is overridden.
        mRightType = 1;
    }
}
