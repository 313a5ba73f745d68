/*
 * Places the flow layout's children left to right in rows that wrap at the available width,
 * centring each child vertically in its row. computerChildView fixes a child's left and right
 * edges as soon as it is added, from the running row width. The top and bottom are set only by
 * setLastLineViewRect, once the row is complete and its tallest child is known. compute runs this
 * over the children in index order, and onLayout applies the resulting Rects.
 */
package com.torlebex.qmres.flowlayout.layoutmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.torlebex.qmres.flowlayout.BaseFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 居左布局
 */
public class LeftGravityLayoutManager extends BaseFlowLayout.LayoutManager{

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
     * Entries in index order for visible children with MarginLayoutParams; rebuilt by every
     * compute.
     */
    private List<ChildInfo> childInfoList = new ArrayList<>();

    private int measureHeight;
    private int measureWidth;
    public boolean aRow;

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
        childInfoList.clear();
        aRow = true;

        rowsWidth = baseFlowLayout.getPaddingStart();
        columnHeight = baseFlowLayout.getPaddingTop();
        rowsMaxHeight = 0;
        for (int i = 0; i < baseFlowLayout.getChildCount(); i++) {
            computerChildView(baseWidth, i);
        }

        // One row reports the width it used, from paddingStart; after any wrap the full baseWidth
        // is reported.
        if (aRow) {
            measureWidth = rowsWidth;
        } else {
            measureWidth = baseWidth;
        }
        // Top of the last row plus its height (vertical margins included) plus paddingBottom.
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

        // Set when the child's end margin was dropped to squeeze it onto the row, so its right
        // edge is the row end.
        boolean usedLastMargin = false;
        // GONE children and children without MarginLayoutParams get no entry, but the last-child
        // check below still runs for them.
        if (child.getVisibility() != View.GONE && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            //当前view宽
            int childTotalWidth = child.getMeasuredWidth() + layoutParams.getMarginStart() + layoutParams.getMarginEnd();
            //当前view高
            int childTotalHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            if (!childInfoList.isEmpty() && rowsWidth + childTotalWidth > (baseWidth - baseFlowLayout.getPaddingEnd())) {
                //换行并且设置上一行布局
                if (rowsWidth + childTotalWidth - layoutParams.getMarginEnd()
                        <= (baseWidth - baseFlowLayout.getPaddingEnd())) {
                    //可放下最后一个view 但不做margin
                    childTotalWidth -= layoutParams.getMarginEnd();
                    rowsMaxHeight = Math.max(rowsMaxHeight, childTotalHeight);
                    usedLastMargin = true;
                } else {
                    // The previous row is closed before the counters are reset, because
                    // setLastLineViewRect uses its rowsMaxHeight and columnHeight.
                    setLastLineViewRect();
                    //换行
                    rowsWidth = baseFlowLayout.getPaddingStart();
                    columnHeight = columnHeight + rowsMaxHeight+ lineSpaceExtra;
                    rowsMaxHeight = childTotalHeight;
                    aRow = false;
                }
            } else {
                //当前行的高
                rowsMaxHeight = Math.max(rowsMaxHeight, childTotalHeight);
            }

            //当前行最大宽度
            rowsWidth += childTotalWidth;
            // With paddingStart 8 and a 100-wide child with margins of 5 opening a row, rowsWidth
            // becomes 118, rectLeft 118 - 110 + 5 = 13 and rectRight 118 - 5 = 113.
            int rectLeft = rowsWidth - childTotalWidth + layoutParams.getMarginStart();
            int rectRight = rowsWidth - (usedLastMargin ? 0 : layoutParams.getMarginEnd());
            childInfoList.add(new ChildInfo(child, childTotalHeight, rectLeft, rectRight));
        }

        // The last child leaves no later wrap to close the open row, so it is closed here.
        if (i >= baseFlowLayout.getChildCount() - 1) {
            setLastLineViewRect();
        }
    }


    /**
     * Walks back from the newest entry and stops at the first one that already has a Rect, so only
     * the open row gets its top and bottom.
     */
    private void setLastLineViewRect() {
        for (int j = childInfoList.size() - 1; j >= 0; j--) {
            ChildInfo childInfo = childInfoList.get(j);
            if (childInfo.getRect() != null) {
                break;
            }
            ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) childInfo.getChild().getLayoutParams();
            // Centres the margin box, then steps past the top margin: row height 60, child 30 high
            // with top margin 6 and bottom margin 4 (total 40) gives top columnHeight + 10 + 6.
            int top = (rowsMaxHeight - childInfo.childMeasuredHeight) / 2 + columnHeight + childParams.topMargin;
            int bottom = top + childInfo.getChild().getMeasuredHeight();
            childInfo.createRect(top, bottom);
        }
    }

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
     * Per-child record: horizontal edges fixed when it is added, Rect built once its row is
     * closed.
     */
    public static class ChildInfo {
        public View child;
        public Rect rect;
        /**
         * Holds the child's height including top and bottom margins, not its measured height.
         */
        public int childMeasuredHeight;
        public int rectLeft;
        public int rectRight;


        private ChildInfo(View child, int childHeight, int rectLeft, int rectRight) {
            this.child = child;
            this.childMeasuredHeight = childHeight;
            this.rectLeft = rectLeft;
            this.rectRight = rectRight;
        }

        /**
         * @param childRectTop    ChildView上边界
         * @param childRectBottom ChildView下边界
         */
        public void createRect(int childRectTop, int childRectBottom) {
            rect = new Rect(rectLeft, childRectTop, rectRight, childRectBottom);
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
