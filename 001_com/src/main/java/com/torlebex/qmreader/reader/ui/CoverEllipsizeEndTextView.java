/*
 * Draws its own trailing ellipsis instead of relying on the TextView one. After each layout, if
 * the text runs past the expected line count, it finds the last line whose baseline fits inside
 * the measured height. It cuts the text on that line and appends ellipsisStr through setText,
 * which triggers another layout. setOriginText stores the full text and re-arms the callback,
 * while ellipsizeEnd disarms it, so the relayout after truncation does not report "not
 * ellipsized". On a truncation, onLayout also asks the nearest ReaderCoverDetailPView ancestor to
 * relayout.
 */
package com.torlebex.qmreader.reader.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import unnamed.Logger2;

public class CoverEllipsizeEndTextView extends AppCompatTextView {
    /**
     * The trailing spaces are part of the measured ellipsisWidth, so they reserve extra room after
     * the dots on the last visible line.
     */
    public final String ellipsisStr = "...        ";
    /**
     * Field initialisers run after the superclass constructor, so this picks up any max lines
     * applied from XML attributes.
     */
    public int exceptMaxLines = getMaxLines();

    /**
     * Cached paint measurements where zero means "not measured yet"; setTextSize resets both to
     * zero so the next ellipsizeEnd measures again.
     */
    public float ellipsisWidth = 0f, ellipsisHeight = 0f;
    public EllipsizeCallback callback;
    public boolean needPadding = true;//是否需要加边距
    /**
     * Set to false by ellipsizeEnd and back to true by setOriginText; it gates only the "not
     * ellipsized" callback in onLayout.
     */
    public boolean callbackEnabled = true;//是否可回调
    /**
     * The full, untruncated text, reapplied on configuration change because the displayed text may
     * already be cut.
     */
    public String originText = "";


    public CoverEllipsizeEndTextView(@NonNull Context context) {
        super(context);
        init();
    }

    @SuppressLint("WrongConstant")
    public CoverEllipsizeEndTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public int getExceptMaxLines() {
        return exceptMaxLines;
    }

    public int getLastLine(int validateLine) {
        // Returns the y of the line's baseline, which ellipsizeEnd compares with the measured
        // height minus bottom padding.
        return getLayout().getLineBaseline(validateLine);
    }

    public boolean needsEllipsize(int lines) {
        Layout innerLayout = getLayout();
        if (innerLayout == null) {
            return lines > 0 && lines > getExceptMaxLines();
        }

        int ellipsisCount = innerLayout.getEllipsisCount(getLineCount() - 1);
        boolean needsEllipsize = ellipsisCount > 0;
        if (!needsEllipsize && lines > 0) {
            needsEllipsize = lines > getExceptMaxLines();
        }

        return needsEllipsize;
    }

    /**
     * 在最后一个可见行末尾显示...
     */
    public void ellipsizeEnd() {
        // Cleared before setText below, so the layout pass it causes cannot send
        // onEllipsizeChanged(false) for text this method just cut.
        callbackEnabled = false;

        try {
            Layout layout = getLayout();

            int lineCount = layout.getLineCount();
            if (lineCount <= 0) {
                return;
            }

            int validateLineCount = lineCount - 1;
            if (TextUtil.isEmpty(ellipsisStr)) {
                ellipsisWidth = 0f;
            }

            if (ellipsisWidth == 0 && TextUtil.isNotEmpty(ellipsisStr)) {
                ellipsisWidth = getPaint().measureText(ellipsisStr);
            }

            if (ellipsisHeight == 0) {
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                ellipsisHeight = fontMetrics.bottom - fontMetrics.top;
            }

            //找到最后展示的一行
            while (getMeasuredHeight() - getPaddingBottom() < getLastLine(validateLineCount) &&
                    validateLineCount > 0) {
                validateLineCount--;
            }

            if (validateLineCount < 0) {
                return;
            }

            // Offset of the first character after the last visible line. If it reaches the text
            // length, everything is visible and nothing is cut.
            int offset = layout.getLineEnd(validateLineCount);
            if (offset >= layout.getText().length() || offset < 0) {
                return;
            }

            float lineWidth = layout.getLineWidth(validateLineCount);

            // Index 2 of the compound drawables is the end-side one; its width and the drawable
            // padding shrink the space available for the ellipsis.
            Drawable[] drawables = getCompoundDrawables();
            int drawableWidth = 0;
            if (drawables != null && drawables.length > 2) {
                if (drawables[2] != null) {
                    drawableWidth = drawables[2].getIntrinsicWidth();
                    if (drawableWidth < 0) {
                        drawableWidth = 0;
                    }
                }
            }

            // Example: width 600, end padding 20, drawable padding 8 and a 24 px drawable give
            // maxWidth 548.
            int maxWidth = getMeasuredWidth() - (needPadding ? getPaddingEnd() : 0) - getCompoundDrawablePadding() - drawableWidth;
            if (lineWidth + ellipsisWidth <= maxWidth) {//最后一行留白可以放下
                KMAdLogCat.d("xiaoming-->Cover 最后一行留白可以放下");
                // A line ending in a newline is cut before it, so the ellipsis stays on the
                // visible line rather than starting a new one.
                if (getText().subSequence(offset - 1, offset).equals("\n")) {
                    offset = offset - 1;
                }
                StringBuilder mockEllipsizeStr = new StringBuilder(getText()
                        .subSequence(0, Math.min(offset, layout.getText().length() - 1)))
                        .append(ellipsisStr);
                setText(mockEllipsizeStr);
            } else if (offset <= getText().length()) {  //最后一行剩余空间放不下
                float ellipsisLength = ellipsisWidth;

                float left = 0f;
                boolean hasFreeSpace = false;
                // Otherwise steps back from the line end, reading each character's x position,
                // until the ellipsis fits after it and x is not 0. The post-decrement puts the cut
                // one character before that position.
                do {
                    left = layout.getPrimaryHorizontal(offset);
                    //存在剩余
                    hasFreeSpace = left + ellipsisLength < maxWidth;
                    offset--;

                } while (offset >= 0 && (!hasFreeSpace || left == 0));
                KMAdLogCat.d("xiaoming-->Cover beforeMockStr: " + getText());


                StringBuilder mockEllipsizeStr = new StringBuilder(getText()
                        .subSequence(0, offset));
                mockEllipsizeStr.append(ellipsisStr);

                KMAdLogCat.d("xiaoming-->Cover mockEllipsizeStr: " + mockEllipsizeStr);

                setText(mockEllipsizeStr);
            }

        } catch (Exception e) {
            // Debug builds rethrow so layout errors surface; other builds only log the message and
            // leave the text as it was.
            if (ReaderApplicationLike.isDebug()) {
                throw e;
            } else {
                Logger2.module("reader").tag("CoverEllipsizeEndTextView:")
                        .async().error().log(e.getMessage());
                KMAdLogCat.e("xiaoming-->Cover ellipsize ERROR! message: " + e.getMessage());
            }
        }
    }


    public final void init() {
        try {
            // Break strategies exist only from API 23 (M); older versions keep the default
            // breaking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
            }

        } catch (Exception ignore) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOriginText(originText);
    }

    @Override
    public void setTextSize(float size) {
        ellipsisWidth = 0f;
        ellipsisHeight = 0f;
        super.setTextSize(size);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bottom is forced to top plus measured height, so the view's height never differs
        // from its measured height.
        super.onLayout(changed, left, top, right, top + getMeasuredHeight()); //限定textview bottom固定不能改变

        // A truncation runs only with a positive height and a positive line cap; ellipsizeEnd's
        // own setText leads to another layout pass here.
        if (getMeasuredHeight() > 0 && needsEllipsize(getLineCount()) && getExceptMaxLines() > 0) {
            ellipsizeEnd();
            if (callback != null) {
                callback.onEllipsizeChanged(true);
            }

            // Walks up the parent chain to the first ReaderCoverDetailPView only, because the text
            // length just changed.
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof ReaderCoverDetailPView) {
                    ((ReaderCoverDetailPView) parent).relayoutSelf();
                    break;
                }
                parent = parent.getParent();
            }
        } else {
            // Suppressed while callbackEnabled is false, i.e. after a truncation and until the
            // next setOriginText.
            if (callback != null && callbackEnabled) {
                callback.onEllipsizeChanged(false);
            }
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        //末尾省略由ellipsizeEnd自行处理
        if (TextUtils.TruncateAt.END != where) {
            super.setEllipsize(where);
        }
    }


    /**
     * 设置期望的最大行数
     *
     * @param exceptMaxLines 最大行数
     */
    public void setExceptMaxLines(int exceptMaxLines) {
        this.exceptMaxLines = exceptMaxLines;
        // Keeps the cap read by needsEllipsize and the TextView max lines in step.
        setMaxLines(exceptMaxLines);
    }

    public void setOriginText(CharSequence text) {
        // The argument must be a String or null for this cast to succeed.
        this.originText = (String) text;
        callbackEnabled = true;
        setText(text);
    }

    public void setCallback(EllipsizeCallback callback) {
        this.callback = callback;
    }

    public void setNeedPadding(boolean needPadding) {
        this.needPadding = needPadding;
    }

    public interface EllipsizeCallback {

        /**
         * 在ellipsize改变时回调（是否显示...）
         *
         * @param ellipsized
         */
        void onEllipsizeChanged(boolean ellipsized);
    }
}
