/*
 * Top button view that differs from BaseReaderTopButtonView only in the menu data it supplies,
 * taken from ReaderTopMenuManager's listen entry; its constructors just pass through.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import unnamed.ReaderTopMenuManager;

public class TopListenEntranceView extends BaseReaderTopButtonView {
    
    public TopListenEntranceView(Context context) {
        super(context);
    }
    
    public TopListenEntranceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public TopListenEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public TopListenEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * Returns the manager's listen entry on every call and keeps no copy of it.
     */
    @Override
    public ReaderTopMenuManager.MenuData getMenuData() {
        return ReaderTopMenuManager.getListenMenuData();
    }
}
