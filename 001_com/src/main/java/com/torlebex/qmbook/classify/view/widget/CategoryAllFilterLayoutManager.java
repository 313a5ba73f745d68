package com.torlebex.qmbook.classify.view.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.torlebex.qmres.flowlayout.BaseFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * A left-aligned flow that can collapse to a number of lines. The child tagged with
 * {@link #KEY_COLLAPSING_VIEW} is the expand/collapse button: while collapsed, only the words that fit
 * in the first lines (with room kept for the button on the last one) are shown. Button place mode 1
 * puts the button right after the last shown word; any other mode puts it on a line of its own.
 */
public class CategoryAllFilterLayoutManager extends BaseFlowLayout.LayoutManager {

    public static final int KEY_COLLAPSING_VIEW = R.id.collapsing_view_key;

    public BaseFlowLayout baseFlowLayout;
    public int lineSpaceExtra;
    public int collapsingMaxLineCount = Integer.MAX_VALUE;
    public int btnPlaceMode;
    public boolean collapsingStatus = true;
    public final List<View> rowViews = new ArrayList<>();
    public final List<Rect> rowRects = new ArrayList<>();
    public final List<View> laidViews = new ArrayList<>();
    public final List<Rect> laidRects = new ArrayList<>();
    public int measureWidth;
    public int measureHeight;
    public int rowTop;
    public int rowHeight;

    @Override
    public void setBaseFLowLayout(BaseFlowLayout baseFLowLayout) {
        baseFlowLayout = baseFLowLayout;
    }

    @Override
    public void setLineSpaceExtra(int spaceExtra) {
        lineSpaceExtra = spaceExtra;
    }

    public void setCollapsingMaxLineCount(int count) {
        collapsingMaxLineCount = count;
    }

    public void setBtnPlaceMode(int mode) {
        btnPlaceMode = mode;
    }

    public boolean getCollapsingStatus() {
        return collapsingStatus;
    }

    public void setCollapsingStatus(boolean collapsed) {
        collapsingStatus = collapsed;
    }

    @Override
    public void compute(int maxWidth) {
        laidViews.clear();
        laidRects.clear();
        rowViews.clear();
        rowRects.clear();
        int start = baseFlowLayout.getPaddingStart();
        int limit = maxWidth - baseFlowLayout.getPaddingEnd();
        View button = null;
        for (int i = 0; i < baseFlowLayout.getChildCount(); i++) {
            View child = baseFlowLayout.getChildAt(i);
            if (child.getTag(KEY_COLLAPSING_VIEW) != null) {
                button = child;
            }
        }
        int buttonWidth = button == null || button.getVisibility() == View.GONE ? 0 : totalWidth(button);
        int lineCount = collapsingStatus ? collapsingMaxLineCount : Integer.MAX_VALUE;
        int line = 0;
        int x = start;
        int widest = 0;
        rowTop = baseFlowLayout.getPaddingTop();
        rowHeight = 0;
        boolean full = false;
        for (int i = 0; i < baseFlowLayout.getChildCount(); i++) {
            View child = baseFlowLayout.getChildAt(i);
            if (child == button || child.getVisibility() == View.GONE) {
                continue;
            }
            int width = totalWidth(child);
            // On the last allowed line of a collapsed flow the button must still fit after the word.
            int room = collapsingStatus && line == lineCount - 1 ? limit - buttonWidth : limit;
            if (!full && x > start && x + width > room) {
                line++;
                if (line >= lineCount) {
                    full = true;
                } else {
                    closeRow();
                    x = start;
                }
            }
            if (full) {
                continue;
            }
            place(child, x);
            x += width;
            widest = Math.max(widest, x);
        }
        if (button != null && buttonWidth > 0) {
            if (btnPlaceMode != 1 || (x > start && x + buttonWidth > limit && !full)) {
                closeRow();
                x = start;
            }
            place(button, x);
            x += buttonWidth;
            widest = Math.max(widest, x);
        }
        closeRow();
        measureWidth = widest;
        measureHeight = rowTop - (laidViews.isEmpty() ? 0 : lineSpaceExtra) + baseFlowLayout.getPaddingBottom();
    }

    private int totalWidth(View child) {
        int margins = 0;
        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            margins = params.getMarginStart() + params.getMarginEnd();
        }
        return child.getMeasuredWidth() + margins;
    }

    private void place(View child, int x) {
        int marginStart = child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).getMarginStart() : 0;
        rowViews.add(child);
        rowRects.add(new Rect(x + marginStart, 0, x + marginStart + child.getMeasuredWidth(), child.getMeasuredHeight()));
        rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }

    /** Centres the row's views in the row height and moves down to the next row. */
    private void closeRow() {
        if (rowViews.isEmpty()) {
            return;
        }
        for (int i = 0; i < rowViews.size(); i++) {
            Rect rect = rowRects.get(i);
            int top = rowTop + (rowHeight - rect.height()) / 2;
            rect.offsetTo(rect.left, top);
            laidViews.add(rowViews.get(i));
            laidRects.add(rect);
        }
        rowTop += rowHeight + lineSpaceExtra;
        rowHeight = 0;
        rowViews.clear();
        rowRects.clear();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < baseFlowLayout.getChildCount(); i++) {
            View child = baseFlowLayout.getChildAt(i);
            int index = laidViews.indexOf(child);
            if (index < 0) {
                // Words beyond the collapsed lines take no space.
                child.layout(0, 0, 0, 0);
            } else {
                Rect rect = laidRects.get(index);
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    public int getMeasuredHeight() {
        return measureHeight;
    }

    @Override
    public int getMeasuredWidth() {
        return measureWidth;
    }
}
