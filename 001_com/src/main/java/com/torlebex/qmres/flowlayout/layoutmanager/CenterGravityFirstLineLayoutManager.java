/*
 * Lays out the flow layout's children in wrapping rows, centring each row horizontally and each
 * child vertically within its row. compute feeds the children in index order to computerChildView,
 * which grows the open row and, on a wrap or at the last child, calls setLastLineViewRect to give
 * that row's pending entries their Rects. onLayout only applies those Rects. The first row's width
 * is kept in firstLineWidth and, once non-zero, replaces the width passed to every later compute,
 * so later passes wrap and centre against the first row.
 */
package com.torlebex.qmres.flowlayout.layoutmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.torlebex.qmres.flowlayout.BaseFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 以首行宽度为基准，各行居中
 */
public class CenterGravityFirstLineLayoutManager extends BaseFlowLayout.LayoutManager{
    private BaseFlowLayout baseFlowLayout;

    /**
     * 每行的宽度
     */
    public int rowsWidth;
    /**
     * 每行的最大高度
     */
    public int rowsMaxHeight;
    /**
     * 当前列的高度
     */
    public int columnHeight;

    /**
     * 行间距.
     */
    public int lineSpaceExtra;

    /**
     * Entries for visible children with MarginLayoutParams, in index order; cleared by each
     * compute and read by onLayout.
     */
    private List<ChildInfo> childInfoList = new ArrayList<>();

    private int measureHeight;
    private int measureWidth;
    /**
     * paddingStart plus the first row's child widths, without paddingEnd; compute never resets it,
     * so it carries into the next pass.
     */
    private int firstLineWidth;
    public boolean aRow;
    /**
     * Index in childInfoList of the first entry still without a Rect; 0 means no row has been
     * closed yet in this pass.
     */
    private int lastLineLastPosition;

    @Override
    public void setBaseFLowLayout(BaseFlowLayout baseFLowLayout) {
        baseFlowLayout = baseFLowLayout;
    }

    @Override
    public void setLineSpaceExtra(int lineSpace) {
        lineSpaceExtra = lineSpace;
    }

    @Override
    public void compute(int baseWidth) {
        // For example, a saved first row of 240 makes 240 the wrap width (less paddingEnd) and the
        // centring width for every row of this pass.
        if (firstLineWidth != 0) {
            baseWidth = firstLineWidth;
        }
        childInfoList.clear();
        aRow = true;
        rowsWidth = baseFlowLayout.getPaddingStart();
        columnHeight = baseFlowLayout.getPaddingTop();
        rowsMaxHeight = 0;
        lastLineLastPosition = 0;
        for (int i = 0; i < baseFlowLayout.getChildCount(); i++) {
            computerChildView(baseWidth, i);
        }
        // A single row reports only the width it used; any wrap reports the whole baseWidth.
        if (aRow) {
            measureWidth = rowsWidth;
        } else {
            measureWidth = baseWidth;
        }
        // columnHeight is the top of the last row, so 8 paddingTop, one 60-high row and 8
        // paddingBottom give 76.
        measureHeight = columnHeight + rowsMaxHeight + baseFlowLayout.getPaddingBottom();
    }

    /**
     * 计算子 view 位置
     *
     * @param baseWidth 布局可用宽度
     * @param i         子 view 下标
     */
    private void computerChildView(int baseWidth, int i) {
        final View child = baseFlowLayout.getChildAt(i);
        // A GONE child gets no entry, but if it is the last child the open row is closed here,
        // since the return skips the check at the end.
        if (child.getVisibility() == View.GONE) {
            if (i >= baseFlowLayout.getChildCount() - 1) {
                setLastLineViewRect(baseWidth);
            }

            return;
        }

        // Children without MarginLayoutParams get no entry and are never positioned by onLayout.
        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            //当前view宽
            int childTotalWidth = child.getMeasuredWidth() + layoutParams.getMarginStart() + layoutParams.getMarginEnd();
            //当前view高
            int childTotalHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // A first child wider than the row stays on the first row; only a row that holds a
            // child is closed.
            if (!childInfoList.isEmpty() && rowsWidth + childTotalWidth > (baseWidth - baseFlowLayout.getPaddingEnd())) {
                //换行并且设置上一行布局
                if (rowsWidth + childTotalWidth - layoutParams.getMarginEnd()
                        <= (baseWidth - baseFlowLayout.getPaddingEnd())) {
                    //可放下最后一个view 但不做margin
                    childTotalWidth -= layoutParams.getMarginEnd();
                    rowsMaxHeight = Math.max(rowsMaxHeight, childTotalHeight);
                } else {
                    // The row is closed before the counters move on, because setLastLineViewRect
                    // reads this row's rowsWidth, rowsMaxHeight and columnHeight.
                    setLastLineViewRect(baseWidth);
                    //换行
                    rowsWidth = baseFlowLayout.getPaddingStart();
                    columnHeight = columnHeight + rowsMaxHeight + lineSpaceExtra;
                    rowsMaxHeight = childTotalHeight;
                    aRow = false;
                }
            } else {
                //当前行的高
                rowsMaxHeight = Math.max(rowsMaxHeight, childTotalHeight);
            }

            //当前行最大宽度
            rowsWidth += childTotalWidth;
            // The stored height is the measured height; vertical margins only count towards the row height.
            childInfoList.add(new ChildInfo(child, child.getMeasuredWidth(), child.getMeasuredHeight(), layoutParams
                    .getMarginStart(), layoutParams.getMarginEnd()));
        }

        // The last child has no later wrap to close its row, so it is closed here.
        if (i >= baseFlowLayout.getChildCount() - 1) {
            setLastLineViewRect(baseWidth);
        }
    }


    /**
     * Turns the entries from lastLineLastPosition to the end of the list, the row just finished,
     * into Rects and moves lastLineLastPosition past them.
     */
    private void setLastLineViewRect(int baseWidth) {
        int size = childInfoList.size();
        // Only the first row closed in a pass sees 0 here, so only its width is saved.
        if (lastLineLastPosition == 0) {
            //保存第一行的宽度
            firstLineWidth = rowsWidth;
        }

        if (lastLineLastPosition < size) {
            // Half the free width, with the first start margin and last end margin added back so
            // the children themselves are centred: baseWidth 300, paddingStart 0 and two 100-wide
            // children with margins of 10 give rowsWidth 240 and lastLeft (300 - 240 + 20) / 2 =
            // 40, so the rects span 40..140 and 160..260.
            int lastLeft = (baseWidth - rowsWidth + childInfoList.get(lastLineLastPosition).marginStart +
                    childInfoList.get(size - 1).marginEnd) / 2;
            for (int j = lastLineLastPosition; j < size; j++) {
                ChildInfo childInfo = childInfoList.get(j);
                // A 40-high child in a 60-high row starts 10 below columnHeight.
                int top = (rowsMaxHeight - childInfo.childMeasuredHeight) / 2 + columnHeight;
                int bottom = top + childInfo.childMeasuredHeight;
                int left = lastLeft + (j == lastLineLastPosition ? 0 : childInfo.marginStart);
                int right = left + childInfo.childMeasuredWidth;
                childInfo.createRect(left, top, right, bottom);
                lastLeft = right + childInfo.marginEnd;
            }
            lastLineLastPosition = childInfoList.size();
        }
    }

    /**
     * Applies the Rects of the last compute; the bounds passed in are not used, and entries
     * without a Rect are not laid out.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 按计算好的位置布局子view
        for (int i = 0, len = childInfoList.size(); i < len; i++) {
            final ChildInfo childInfo = childInfoList.get(i);
            final View child = childInfo.getChild();
            final Rect rect = childInfo.getRect();
            if (rect != null) {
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

    /**
     * Measured size and horizontal margins of one child, plus the Rect filled in when its row is
     * closed.
     */
    public static class ChildInfo {
        /**
         * 内容View.
         */
        public View child;
        /**
         * 内容View的绘制矩形.
         */
        public Rect rect;
        /**
         * 内容View的测量宽度.
         */
        public int childMeasuredWidth;
        /**
         * 内容View的测量高度.
         */
        public int childMeasuredHeight;
        /**
         * 左侧margin值.
         */
        public int marginStart;
        /**
         * 右侧margin值.
         */
        public int marginEnd;

        private ChildInfo(View child, int childMeasuredWidth, int childMeasuredHeight, int marginStart, int marginEnd) {
            this.child = child;
            this.childMeasuredWidth = childMeasuredWidth;
            this.childMeasuredHeight = childMeasuredHeight;
            this.marginStart = marginStart;
            this.marginEnd = marginEnd;
        }

        /**
         * 配置View的绘制位置.
         *
         * @param childRectLeft   ChildView左边界
         * @param childRectTop    ChildView上边界
         * @param childRectRight  ChildView右边界
         * @param childRectBottom ChildView下边界
         */
        public void createRect(int childRectLeft, int childRectTop, int childRectRight, int childRectBottom) {
            rect = new Rect(childRectLeft, childRectTop, childRectRight, childRectBottom);
        }


        public View getChild() {
            return child;
        }


        public int getChildMeasuredHeight() {
            return childMeasuredHeight;
        }


        public Rect getRect() {
            return rect;
        }

    }

}
