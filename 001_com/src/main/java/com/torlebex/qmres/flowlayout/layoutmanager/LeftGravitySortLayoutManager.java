/*
 * Arranges children left-aligned in rows, but not strictly in index order: when a child does not
 * fit in what is left of a row, later children that fit are placed there first and the skipped
 * child waits for a following row. compute keeps the indices of the visible children still waiting
 * in indexList and scans them from the start, calling calculateChildrenRect, which either places a
 * child, fixing its left and right edges and removing it from indexList, or reports that it does
 * not fit. changLine closes a row through setLastLineViewRect, which sets the top and bottom of
 * the row's entries, and starts the next row. childInfoList ends up in placement order, which is
 * the order onLayout uses.
 */
package com.torlebex.qmres.flowlayout.layoutmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.torlebex.qmres.flowlayout.BaseFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 居左布局 当前行放不下的view留到后面 先用后面能放下的view填充当前行的剩余空间
 */
public class LeftGravitySortLayoutManager extends BaseFlowLayout.LayoutManager {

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

    private List<ChildInfo> childInfoList = new ArrayList<>();
    /**
     * True while the open row has no child; only then does a child too wide for the row get placed
     * on a row of its own.
     */
    public boolean lineFirstView;

    private int measureHeight;
    private int measureWidth;
    public boolean aRow;
    /**
     * Indices of visible children not yet placed, in index order; compute empties it by placing
     * them.
     */
    public List<Integer> indexList = new ArrayList<>();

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
        indexList.clear();
        aRow = true;
        lineFirstView = true;
        rowsWidth = baseFlowLayout.getPaddingStart();
        columnHeight = baseFlowLayout.getPaddingTop();
        rowsMaxHeight = 0;
        for (int i = 0; i < baseFlowLayout.getChildCount(); i++) {
            if (baseFlowLayout.getChildAt(i).getVisibility() != View.GONE) {
                indexList.add(i);
            }
        }
        int ret, num;
        int len;
        // Each placement ends the scan, so the next scan starts again at the earliest waiting
        // index; with a width of 300 and widths A 200, B 150 and C 80, A is placed, B is rejected
        // (350), C fits (280), then B opens the second row.
        while (indexList.size() != 0) {
            len = indexList.size();
            for (int i = 0; i < len; i++) {
                num = indexList.get(i);
                // ret小于-1表示当前行到头了
                ret = calculateChildrenRect(baseWidth, num);
                if (ret > -1) {
                    lineFirstView = false;
                    // The child placed last in the scan had only rejected children before it, so
                    // nothing else fits and a new row begins.
                    if (i == len - 1 && len != 1) {
                        changLine();
                        break;
                    } else if (len == 1) {
                        setLastLineViewRect();
                    }
                    break;
                } else if (ret == -1) {
                    if (i == len - 1) {
                        changLine();
                    }
                } else if (ret == -2) {//当前view大小放不下
                    // A child too wide for an empty row was placed alone and gets the whole row.
                    lineFirstView = true;
                    if (len != 1) {
                        changLine();
                        break;
                    } else {
                        setLastLineViewRect();
                        break;
                    }
                }
            }
        }
        // A single row reports the width it used; any row change reports the full baseWidth.
        if (aRow) {
            measureWidth = rowsWidth;
        } else {
            measureWidth = baseWidth;
        }
        measureHeight = columnHeight + rowsMaxHeight + baseFlowLayout.getPaddingBottom();
    }

    private void changLine() {
        setLastLineViewRect();
        //换行
        rowsWidth = baseFlowLayout.getPaddingStart();
        columnHeight = columnHeight + rowsMaxHeight + lineSpaceExtra;
        // Starts at 0 rather than at a child's height, because children are measured only when the
        // scan reaches them.
        rowsMaxHeight = 0;
        aRow = false;
        lineFirstView = true;
    }

    /**
     * 计算子 view 位置
     *
     * @param baseWidth 布局可用宽度
     * @param i         子 view 下标
     * @return -1 当前行放不下, -2 该view独占一行, 否则返回下标
     */
    private int calculateChildrenRect(int baseWidth, int i) {
        final View child = baseFlowLayout.getChildAt(i);

        boolean usedLastMargin = false;
        boolean fullLineView = false;
        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            //当前view宽
            int childTotalWidth = child.getMeasuredWidth() + layoutParams.getMarginStart() + layoutParams.getMarginEnd();
            //当前view高
            int childTotalHeight = child.getMeasuredHeight();

            // This is only checked on an empty row, and also catches a child that cannot fit after
            // paddingStart. The end margin stays in childTotalWidth, so the rect extends over it.
            if ((childTotalWidth >= baseWidth - baseFlowLayout.getPaddingEnd()
                    || rowsWidth + childTotalWidth - layoutParams.getMarginEnd() > baseWidth - baseFlowLayout.getPaddingEnd())
                    && lineFirstView) {
                //当前行走不下该view 直接分行显示
                usedLastMargin = true;
                fullLineView = true;
                // Only measured heights count here; vertical margins never add to the row height.
                rowsMaxHeight = Math.max(rowsMaxHeight, childTotalHeight);
            } else if (rowsWidth + childTotalWidth <= (baseWidth - baseFlowLayout.getPaddingEnd())) {
                //当前行可以放置该view
                //当前行的高
                rowsMaxHeight = Math.max(rowsMaxHeight, childTotalHeight);
            } else {
                if (rowsWidth + childTotalWidth - layoutParams.getMarginEnd() <= baseWidth - baseFlowLayout.getPaddingEnd()) {
                    //可放下最后一个view 但不做margin
                    childTotalWidth -= layoutParams.getMarginEnd();
                    rowsMaxHeight = Math.max(rowsMaxHeight, childTotalHeight);
                    usedLastMargin = true;
                } else {
                    // The child is left in indexList for a later row.
                    return -1;
                }
            }
            rowsWidth += childTotalWidth;
            //当前行最大宽度
            int rectLeft = rowsWidth - childTotalWidth + layoutParams.getMarginStart();
            int rectRight = rowsWidth - (usedLastMargin ? 0 : layoutParams.getMarginEnd());
            // The cast makes this remove the value i, not the entry at position i.
            indexList.remove((Integer) i);
            ChildInfo childInfo = new ChildInfo(child, childTotalHeight, rectLeft, rectRight, usedLastMargin);
            // Keeps the child index, since entries are stored in placement order.
            childInfo.setNum(i);
            childInfoList.add(childInfo);
            if (fullLineView) {
                return -2;
            }
        }
        return i;
    }


    /**
     * Walks back from the newest entry to the first one that already has a Rect, giving only the
     * open row its top and bottom, centred on the measured height.
     */
    private void setLastLineViewRect() {
        for (int i = childInfoList.size() - 1; i >= 0; i--) {
            ChildInfo childInfo = childInfoList.get(i);
            if (childInfo.getRect() != null) {
                break;
            }

            int top = (rowsMaxHeight - childInfo.childMeasuredHeight) / 2 + columnHeight;
            int bottom = top + childInfo.childMeasuredHeight;
            childInfo.createRect(top, bottom);
            // The most recently placed entry, if its end margin was kept, gets its Rect widened
            // over that margin, e.g. a right edge of 113 with a margin of 5 becomes 118.
            if (i == childInfoList.size() - 1 && !childInfo.isLastOne()) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childInfo.getChild()
                        .getLayoutParams();
                childInfo.getRect().right += marginLayoutParams.getMarginEnd();
            }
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

    public static class ChildInfo {
        public View child;
        public Rect rect;
        public int num;
        public int childMeasuredHeight;
        /**
         * True when the child's end margin was dropped so it could fit at the row end.
         */
        public boolean lastOne;
        public int rectLeft;
        public int rectRight;

        private ChildInfo(View child, int childHeight, int rectLeft, int rectRight, boolean lastOne) {
            this.child = child;
            this.childMeasuredHeight = childHeight;
            this.lastOne = lastOne;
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

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public boolean isLastOne() {
            return lastOne;
        }

    }

}
