package com.torlebex.qmbook.widget;

import android.content.Context;

import com.torlebex.qmres.titlebar.KMRemindTitleBar;

/** Title bar of the book-store list pages with a text button on the right (shown or not). */
public class BookStoreHasButtonTitleBar extends KMRemindTitleBar {

    public BookStoreHasButtonTitleBar(Context context, boolean showRightButton) {
        super(context);
        mRightText.setVisibility(showRightButton ? VISIBLE : GONE);
    }
}
