package com.torlebex.qmres;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box.
 */
public class KMCheckBox extends AppCompatCheckBox {

    public KMCheckBox(Context context) {
        super(context);
    }

    public KMCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KMCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
