package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import unnamed.ReaderTopMenuManager;

/**
 * The reader's top menu button.
 */
public class MenuView extends BaseReaderTopButtonView {
    /**
     * True while the book scrolls by itself; the header then routes a tap to the auto-read panel.
     */
    private boolean autoReadMode;

    public MenuView(Context context) {
        super(context);
    }

    public MenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ReaderTopMenuManager.MenuData getMenuData() {
        return ReaderTopMenuManager.getReadMenuData();
    }

    /**
     * The menu's icon is a plain placeholder, so the button says what it opens.
     */
    @Override
    public String getContentText() {
        return "菜单";
    }

    public void setAutoReadMode(boolean autoReadMode) {
        this.autoReadMode = autoReadMode;
        refreshMenuData();
        invalidate();
    }

    public boolean isAutoReadMode() {
        return autoReadMode;
    }
}
