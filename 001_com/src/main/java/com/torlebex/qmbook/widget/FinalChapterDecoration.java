/*
 * Adds a fixed gap below each RecyclerView item and fills it with an opaque white band that spans
 * the list's width inside its horizontal padding.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * 最终章列表间隔。
 */
public class FinalChapterDecoration extends RecyclerView.ItemDecoration {
    /*画笔*/
    public Paint linePaint;
    public int lineSpacingPx;
    /**
     * Used when the requested spacing is under 10dp. For example, 5 gives 20dp, while 10 or 12 are
     * kept as given.
     */
    public static final float MIN_SPACING_DP = 20.0F;
    public static final String LINE_COLOR = "#FFFFFFFF";

    public FinalChapterDecoration(Context context, int lineSpaceDP) {
        float spacingDp = lineSpaceDP < 10 ? MIN_SPACING_DP : lineSpaceDP;
        lineSpacingPx = KMScreenUtil.dpToPx(context, spacingDp);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor(LINE_COLOR));
    }

    public void drawLines(Canvas canvas, RecyclerView parent) {
        //左边距
        int left = parent.getPaddingLeft();
        //右边距
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        //所有子View的个数
        int onChildCount = parent.getChildCount();
        for (int i = 0; i < onChildCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each band starts at the child's bottom plus its bottom margin and is lineSpacingPx
            // tall, matching the gap that getItemOffsets reserves. Only the children currently
            // attached to the list are drawn.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + lineSpacingPx;
            canvas.drawRect(left, top, right, bottom, linePaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item, including the last one, gets the gap below it.
        outRect.bottom = lineSpacingPx;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Drawn in onDraw, so the bands sit beneath the item views.
        drawLines(c, parent);
    }
}
