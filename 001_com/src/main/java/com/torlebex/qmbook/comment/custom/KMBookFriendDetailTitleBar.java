/*
 * Title bar for the book-friend detail screen, with invite, more and circle action containers.
 * Each constructor turns off the base text typeface support. On attach, the status bar is made
 * transparent with dark text, and initView wires up the action containers. Callers switch between
 * a solid-color bar with no title and a white bar with a title, and can hide the actions.
 */
package com.torlebex.qmbook.comment.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlebex.qmbook.detail.view.widget.LinearLayoutForPress;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import unnamed.R;
import unnamed.StatusBarHelper;

public class KMBookFriendDetailTitleBar extends KMSubPrimaryTitleBar {
    public LinearLayoutForPress inviteLayout, moreLayout,circleLayout;
    public TextView centerName;
    public View rootLayout;

    public KMBookFriendDetailTitleBar(Context context) {
        super(context);
        setSupportTextTypeFace(false);
    }

    public KMBookFriendDetailTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSupportTextTypeFace(false);
    }

    public KMBookFriendDetailTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSupportTextTypeFace(false);
    }

    //沉浸式 透明
    @Override
    public void attachedToWindow() {
        // This applies only when the context is an Activity; otherwise nothing changes on attach.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            StatusBarHelper.setStatusBarColor(activity, mStatusBar, activity.getResources().getColor(android.R.color.transparent));
            StatusBarHelper.setStatusBarDarkText(activity, true);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rootLayout = view.findViewById(R.id.tb_root_layout);
        centerName= view.findViewById(R.id.tb_center_name);
        inviteLayout= view.findViewById(R.id.ll_invite_layout);
        moreLayout= view.findViewById(R.id.ll_more_layout);
        circleLayout= view.findViewById(R.id.ll_circle_layout);
        // Each action dims to 70% opacity while pressed, and the inherited right button ignores
        // taps.
        inviteLayout.setPressAlpha(0.7f);
        moreLayout.setPressAlpha(0.7f);
        circleLayout.setPressAlpha(0.7f);
        mRightButton.setClickable(false);
    }

    @Override
    public int getResourcedId() {
        return R.layout.km_ui_title_bar_bookfriend_detail_layout;
    }

    public View getInviteView(){
        return inviteLayout;
    }
    public View getMoreView(){
        return moreLayout;
    }
    public View getCircleView(){
        return circleLayout;
    }
    public void setColorTitle(int color) {
        // Alpha is forced to 1 so a faded bar becomes fully visible, and the title text is
        // cleared. centerName must already have been set by initView.
        setAlpha(1f);
        setRootBackgroundColor(color);
        centerName.setText("");
    }
    public void setMoreShow(boolean isshow){
        // The null check lets this run before initView has found the container.
        if(moreLayout!=null){
            moreLayout.setVisibility(isshow?VISIBLE:GONE);
        }
    }
    public void setWhiteTitle(String title) {
        setAlpha(1f);
        setRootBackgroundResource(android.R.color.white);
        centerName.setText(title);
    }
    /**
     * Hides all three actions. Only setMoreShow shows one of them again, and only the more
     * container.
     */
    public void hideActionViews(){
        if(moreLayout!=null){
            moreLayout.setVisibility(GONE);
        }
        if(circleLayout!=null){
            circleLayout.setVisibility(GONE);
        }
        if(inviteLayout!=null){
            inviteLayout.setVisibility(GONE);
        }
    }
}
