/*
 * Book-friend title bar that uses its own layout, sets right type 1 during init and exposes the
 * center name container and icon for callers to change.
 */
package com.torlebex.qmbook.comment.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import unnamed.R;

public class KMBookFriendTitleBar extends KMSubPrimaryTitleBar {

    public View centerNameLayout;

    public ImageView centerNameIcon;

    public KMBookFriendTitleBar(Context context) {
        super(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Both views are looked up from the layout given by getResourcedId.
        centerNameLayout = view.findViewById(R.id.ll_center_name);
        centerNameIcon = view.findViewById(R.id.tb_center_icon);
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        // Set after super.onInit so it replaces whatever value the base init leaves.
        mRightType = 1;
    }

    @Override
    public int getResourcedId() {
        return R.layout.km_ui_title_bar_bookfriend_layout;
    }

    public ImageView getCenterNameIcon() {
        return centerNameIcon;
    }

    public View getCenterNameLayout() {
        return centerNameLayout;
    }
}
