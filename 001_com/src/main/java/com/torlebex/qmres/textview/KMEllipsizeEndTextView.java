package com.torlebex.qmres.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that, when too long, is cut and ends with its end string ("…" unless set), the end
 * string on the alert colour (the colour of the row behind it).
 */
public class KMEllipsizeEndTextView extends AppCompatTextView {
    private CharSequence fullText = "";
    private String ellipsizeEndString = "…";
    private int alertColor = Color.TRANSPARENT;
    private boolean cutting;

    public KMEllipsizeEndTextView(Context context) {
        this(context, null);
    }

    public KMEllipsizeEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullText = getText();
        setMaxLines(1);
    }

    public void setEllipsizeEndString(String endString) {
        ellipsizeEndString = endString == null ? "" : endString;
        requestLayout();
    }

    public void setAlertColor(int color) {
        alertColor = color;
        requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!cutting) {
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || getPaint().measureText(fullText, 0, fullText.length()) <= width) {
            return;
        }
        float endWidth = getPaint().measureText(ellipsizeEndString);
        CharSequence cut = TextUtils.ellipsize(fullText, getPaint(), width - endWidth, TextUtils.TruncateAt.END, false, null);
        if (cut.length() > 0 && cut.charAt(cut.length() - 1) == '\u2026') {
            cut = cut.subSequence(0, cut.length() - 1);
        }
        SpannableStringBuilder shown = new SpannableStringBuilder(cut).append(ellipsizeEndString);
        shown.setSpan(new BackgroundColorSpan(alertColor), cut.length(), shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.equals(shown, getText())) {
            cutting = true;
            setText(shown);
            cutting = false;
        }
    }
}
