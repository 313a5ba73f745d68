package com.torlebex.qmbook.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * One paragraph of a chapter preview, justified on both edges where the platform can (API 26+).
 */
public class TextAlignView extends AppCompatTextView {

    public TextAlignView(Context context) {
        this(context, null);
    }

    public TextAlignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    public void setContent(String content) {
        setText(content);
    }
}
