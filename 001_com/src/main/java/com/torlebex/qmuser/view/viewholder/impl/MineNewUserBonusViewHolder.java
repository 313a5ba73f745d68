package com.torlebex.qmuser.view.viewholder.impl;

import android.view.View;

import com.torlebex.qmuser.view.adapter.MineRecyclerAdapter;

/**
 * The new-user bonus row (type 5): shown like the two-line row; a tap hands its entry to the listener.
 */
public class MineNewUserBonusViewHolder extends MineTwoLineViewHolder {

    public MineNewUserBonusViewHolder(View itemView, MineRecyclerAdapter.MineCallBackListener listener) {
        super(itemView, listener);
    }
}
