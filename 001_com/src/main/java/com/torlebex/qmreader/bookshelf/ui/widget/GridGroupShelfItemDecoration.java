/*
 * Sets grid cell offsets so that fixed-width items fill a row with equal gaps between them and
 * margin at both sides, and the first row gets a top gap. Each cell is taken to be screenWidth /
 * spanCount wide, and left offsets shift each item from its cell start to its target position.
 */
package com.torlebex.qmreader.bookshelf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmutil.devices.KMScreenUtil;

public class GridGroupShelfItemDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public int itemWidth;
    public int spanCount;
    public int margin;
    public int itemSpacing;
    public int screenWidth;
    public int cellWidth;

    public GridGroupShelfItemDecoration(Context context, int spanCount, int itemWidth, int margin) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.spanCount = spanCount;
        this.margin = margin;
        screenWidth = KMScreenUtil.getPhoneWindowWidthPx((Activity) context);
        cellWidth = screenWidth / spanCount;

        //计算出每个item之间的水平间距，确保每行占满屏幕
        itemSpacing = (screenWidth - margin * 2 - itemWidth * spanCount) / (spanCount - 1);

    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int currentIndex = parent.getChildAdapterPosition(view);
        int column = currentIndex % spanCount;

        if (currentIndex < spanCount) {
            rect.top = margin / 2;
        }
        if (column == 0) {
            rect.left = margin;
        } else {
            // Continuing with cellWidth 360: column 1 gets 40 + 300 + 50 - 360 = 30, placing the
            // item at 390, and column 2 gets 40 + 600 + 100 - 720 = 20, placing it at 740.
            rect.left = margin + column * itemWidth + column * itemSpacing - cellWidth * column;
        }
    }
}
