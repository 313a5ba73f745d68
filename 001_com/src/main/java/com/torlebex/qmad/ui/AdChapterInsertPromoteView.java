package com.torlebex.qmad.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The promotion line of an insert-page ad: shown only for type 1 with a promotion text.
 */
public class AdChapterInsertPromoteView extends AppCompatTextView {

    public AdChapterInsertPromoteView(Context context) {
        super(context);
    }

    public AdChapterInsertPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return whether the promotion is shown
     */
    public boolean showPromote(int type, String widgetInfo) {
        boolean show = type == 1 && !TextUtils.isEmpty(widgetInfo);
        setText(show ? widgetInfo : "");
        setVisibility(show ? VISIBLE : GONE);
        return show;
    }
}
