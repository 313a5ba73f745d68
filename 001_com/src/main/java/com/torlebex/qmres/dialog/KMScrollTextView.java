package com.torlebex.qmres.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a dialog: it scrolls when longer than the dialog allows.
 */
public class KMScrollTextView extends AppCompatTextView {

    public KMScrollTextView(@NonNull Context context) {
        this(context, null);
    }

    public KMScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(true);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
