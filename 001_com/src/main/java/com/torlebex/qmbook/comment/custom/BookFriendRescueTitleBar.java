/*
 * Title bar for the book-friend rescue screen. It uses its own layout and looks up the root, the
 * centered name and a circle-entry container from the view passed to initView. It exposes the
 * circle container so a caller can attach its own click handling.
 */
package com.torlebex.qmbook.comment.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlebex.qmbook.detail.view.widget.LinearLayoutForPress;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import unnamed.R;

public class BookFriendRescueTitleBar extends KMSubPrimaryTitleBar {

    public LinearLayoutForPress circleLayout;
    public TextView centerName;
    public View rootLayout;

    public BookFriendRescueTitleBar(Context context) {
        super(context);
    }

    public BookFriendRescueTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookFriendRescueTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rootLayout = view.findViewById(R.id.tb_root_layout);
        centerName = view.findViewById(R.id.tb_center_name);
        circleLayout = view.findViewById(R.id.ll_circle_layout);
        // Pressing the circle container dims it to 70% opacity.
        circleLayout.setPressAlpha(0.7f);
        // Taps on the inherited right button are ignored.
        mRightButton.setClickable(false);
    }

    @Override
    public int getResourcedId() {
        return R.layout.km_ui_title_bar_bookfriend_rescue_layout;
    }

    public View getCircleView(){
        return circleLayout;
    }

}
