/*
 * Reader "more" menu item that gives BaseReaderMoreView a fixed normal icon and a fixed night icon
 * through getNormalRes and getNightRes.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.R;

public class ReaderMoreRewardView extends BaseReaderMoreView {

    public ReaderMoreRewardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getNormalRes() {
        return R.drawable.reader_more_reward;
    }

    @Override
    public int getNightRes() {
        return R.drawable.reader_more_reward_night;
    }

}
