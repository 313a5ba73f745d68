/*
 * A seek bar for the reader that adds no behaviour to AppCompatSeekBar and exposes itself through
 * ProgressBarApi; each constructor only passes its arguments on to the superclass.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import unnamed.ProgressBarApi;

public class ReaderSeekBar extends AppCompatSeekBar implements ProgressBarApi {

    public ReaderSeekBar(Context context) {
        super(context);
    }

    public ReaderSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
