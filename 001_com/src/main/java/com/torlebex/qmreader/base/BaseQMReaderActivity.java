package com.torlebex.qmreader.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import unnamed.SkinLayoutInflater;

/**
 * Base of the reader module's screens.
 */
public abstract class BaseQMReaderActivity extends BaseProjectActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initLayoutInflater(new SkinLayoutInflater(this));
        super.onCreate(savedInstanceState);
        if (isSetActivityBackground()) {
            getWindow().setBackgroundDrawableResource(R.color.reader_bg_ffffff);
        }
    }

    /**
     * Whether the window gets the reader's page background; a screen that paints its own says false.
     */
    public boolean isSetActivityBackground() {
        return true;
    }

    /**
     * Adds the screen's skin loaders; runs before the screen's views are made.
     */
    public void initLayoutInflater(SkinLayoutInflater qmLayoutInflater) {
    }
}
