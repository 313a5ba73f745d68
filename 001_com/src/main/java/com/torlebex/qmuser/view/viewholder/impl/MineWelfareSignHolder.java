package com.torlebex.qmuser.view.viewholder.impl;

import android.view.View;

import com.torlebex.qmuser.view.adapter.MineRecyclerAdapter;

/**
 * The welfare sign-in row (type 11): shown like the two-line row; a tap hands its entry to the listener.
 */
public class MineWelfareSignHolder extends MineTwoLineViewHolder {

    public MineWelfareSignHolder(View itemView, MineRecyclerAdapter.MineCallBackListener listener) {
        super(itemView, listener);
    }
}
