/*
 * Places the children of a BaseFlowLayout from left to right, wrapping to a new line when a child
 * does not fit, up to getMaxLine() lines set by subclasses. compute is the measurement pass: it
 * walks the children, keeps running row width, line top and line height in fields, records a
 * ChildInfo with horizontal bounds for each placed child, and fills in vertical rects for a whole
 * line once that line is closed. onLayout only reads the rects from the last compute, so compute
 * must run first, and setBaseFLowLayout must be called before either.
 */
package com.torlebex.qmreader.reader.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.torlebex.qmres.flowlayout.BaseFlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ReaderBaseFlowLayoutManager extends BaseFlowLayout.LayoutManager {

    private BaseFlowLayout baseFlowLayout;
    /**
     * One entry per placed child, in child order; an entry's rect stays null until its line is
     * closed.
     */
    private List<ChildInfo> childInfoList = new ArrayList<>();

    /**
     * Vertical gap added between lines, set through setLineSpaceExtra.
     */
    public int lineSpaceExtra;

    /**
     * Zero-based index of the line being filled; once it reaches getMaxLine() no more children are
     * placed.
     */
    private int currentLine = 0;
    /**
     * X position of the current line's right edge, starting at the start padding.
     */
    public int rowsWidth;
    /**
     * Height of the tallest child on the current line, vertical margins included.
     */
    public int rowsMaxHeight;
    /**
     * Y position of the current line's top, starting at the top padding.
     */
    public int columnHeight;

    private int measureWidth;
    private int measureHeight;

    /**
     * Stays true while every child fits on the first line; then the measured width shrinks to the
     * content, otherwise it takes the full available width.
     */
    public boolean aRow;

    @Override
    public void setBaseFLowLayout(BaseFlowLayout baseFlowLayout) {
        this.baseFlowLayout = baseFlowLayout;
    }

    /**
     * Holds a placed child with its margin-inclusive height and horizontal bounds; the full rect
     * is built by setRect once the line height is known.
     */
    public static class ChildInfo {
        public int measuredHeight;
        public Rect rect;
        public View view;
        public int rectLeft;
        public int rectRight;

        public ChildInfo(View view, int measuredHeight, int left, int right) {
            this.view = view;
            this.measuredHeight = measuredHeight;
            this.rectLeft = left;
            this.rectRight = right;
        }

        public void setRect(int top, int bottom) {
            rect = new Rect(rectLeft, top, rectRight, bottom);
        }

        public View getView() {
            return view;
        }

        public int getMeasuredHeight() {
            return measuredHeight;
        }

        public Rect getRect() {
            return rect;
        }
    }


    @Override
    public void compute(int withModeSize) {
        // Resets all running state so each pass starts again from the padding.
        childInfoList.clear();
        aRow = true;
        currentLine = 0;
        rowsWidth = baseFlowLayout.getPaddingStart();
        columnHeight = baseFlowLayout.getPaddingTop();
        rowsMaxHeight = 0;


        //计算并且保存数据
        for (int i = 0; i < baseFlowLayout.getChildCount(); i++) {
            // After the line limit is reached, the remaining children are skipped entirely.
            if (currentLine < getMaxLine()) {
                computerChildView(withModeSize, i);
            }
        }

        // Example: one line with 10px start and end padding and children totalling 100px gives
        // width 120; after any wrap the width is withModeSize.
        if (aRow) {
            measureWidth = rowsWidth + baseFlowLayout.getPaddingEnd();
        } else {
            measureWidth = withModeSize;
        }
        if (currentLine == getMaxLine()) {
            rowsMaxHeight = 0;
            columnHeight -= lineSpaceExtra;
        }

        measureHeight = columnHeight + rowsMaxHeight + baseFlowLayout.getPaddingBottom();

    }

    /**
     * 换行时需要把上一行的 View 的 rect 设置好
     */
    private void computerChildView(int withModeSize, int i) {
        View view = baseFlowLayout.getChildAt(i);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // GONE children and children without margin params are skipped, but if such a child is the
        // last one, the open line still gets its rects.
        if (view.getVisibility() == View.GONE) {
            if (i >= baseFlowLayout.getChildCount() - 1) {
                setLastLineViewRect();
            }
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ?
                (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams == null) {
            if (i >= baseFlowLayout.getChildCount() - 1) {
                setLastLineViewRect();
            }
            return;
        }
        // Width and height include the child's margins.
        int childWidth = view.getMeasuredWidth() + marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd();
        int childHeight = view.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        boolean isMarginEndIn = false;
        //下一行
        if (rowsWidth + childWidth > withModeSize - baseFlowLayout.getPaddingEnd()) {
            // A child that overflows only because of its end margin stays on the line with that
            // margin trimmed: edge 300, rowsWidth 250, child 40 plus end margin 16 gives 306, over
            // the edge, but 290 fits.
            if (rowsWidth + childWidth - marginLayoutParams.getMarginEnd() <= withModeSize - baseFlowLayout.getPaddingEnd()) {
                isMarginEndIn = true;
                childWidth -= marginLayoutParams.getMarginEnd();
                rowsMaxHeight = Math.max(rowsMaxHeight, childHeight);
            } else {
                // Otherwise the line wraps: the previous line's rects are closed first, using its
                // top and height, and only then does the top advance by that height plus the gap.
                currentLine++;
                setLastLineViewRect();
                rowsWidth = baseFlowLayout.getPaddingStart();
                columnHeight += (rowsMaxHeight + lineSpaceExtra);
                rowsMaxHeight = childHeight;
                aRow = false;
            }
        } else {
            rowsMaxHeight = Math.max(rowsMaxHeight, childHeight);
        }
        // A child that wrapped past the limit is not recorded. Its left is the old row width plus
        // the start margin, and its right is the new row width minus the end margin, or without
        // subtracting it when the margin was trimmed.
        if (currentLine < getMaxLine()) {
            rowsWidth += childWidth;
            int left = rowsWidth - childWidth + marginLayoutParams.getMarginStart();
            int right = rowsWidth - (isMarginEndIn ? 0 : marginLayoutParams.getMarginEnd());
            ChildInfo childInfo = new ChildInfo(view, childHeight, left, right);
            childInfoList.add(childInfo);
        }


        //布局重心居中
        if (i >= baseFlowLayout.getChildCount() - 1) {
            // The last child closes the final open line.
            setLastLineViewRect();
        }
    }

    /**
     * Walks backward from the newest entry until one already has a rect, so only the open line's
     * children are touched; each is centred in the line. Example: top 100, line height 48, child
     * height 32 with margins, top margin 4 and view height 24 gives top 112 and bottom 136. Only
     * children with MarginLayoutParams are ever recorded, so the cast matches.
     */
    private void setLastLineViewRect() {
        for (int j = childInfoList.size() - 1; j >= 0; j--) {
            ChildInfo childInfo = childInfoList.get(j);
            if (childInfo.getRect() != null) {
                break;
            }
            int top = columnHeight + (rowsMaxHeight - childInfo.getMeasuredHeight()) / 2
                    + ((ViewGroup.MarginLayoutParams) childInfo.getView().getLayoutParams()).topMargin;
            int bottom = top + childInfo.getView().getMeasuredHeight();
            childInfo.setRect(top, bottom);
        }
    }

    @Override
    public void onLayout(boolean change, int l, int t, int r, int b) {
        // Entries without a rect are skipped, and children that were never recorded are not laid
        // out at all.
        for (int i = 0, size = childInfoList.size(); i < size; i++) {
            ChildInfo childInfo = childInfoList.get(i);
            View view = childInfo.getView();
            Rect rect = childInfo.getRect();
            if (rect == null) {
                continue;
            }
            view.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public int getMeasuredWidth() {
        return measureWidth;
    }

    @Override
    public int getMeasuredHeight() {
        return measureHeight;
    }


    @Override
    public void setLineSpaceExtra(int lineSpaceExtra) {
        this.lineSpaceExtra = lineSpaceExtra;
    }

    /**
     * Line limit supplied by subclasses; compute stops placing children when it is reached.
     */
    public abstract int getMaxLine();
}
