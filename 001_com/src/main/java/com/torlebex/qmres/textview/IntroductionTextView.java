package com.torlebex.qmres.textview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An introduction text shown folded to its layout's maxLines (the expected lines) and expanded by
 * lifting the limit. preMeasure lays the text out for a width before the view is laid out, so the
 * line count and the ellipsis check work at once.
 */
public class IntroductionTextView extends AppCompatTextView {
    private final int exceptMaxLines;

    public IntroductionTextView(Context context) {
        this(context, null);
    }

    public IntroductionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxLines = getMaxLines();
        exceptMaxLines = maxLines <= 0 || maxLines == Integer.MAX_VALUE ? 3 : maxLines;
        setMaxLines(exceptMaxLines);
    }

    /**
     * Lays the text out for the given window width minus this view's padding.
     */
    public void preMeasure(int windowWidth) {
        int width = Math.max(0, windowWidth - getPaddingLeft() - getPaddingRight());
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Whether the folded text is cut off (it has more lines than the folded height shows).
     */
    public boolean isShowEllipsisEnd() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines > exceptMaxLines) {
            return true;
        }
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }

    public int getExceptMaxLines() {
        return exceptMaxLines;
    }

    public boolean isExpand() {
        return getMaxLines() > exceptMaxLines;
    }
}
