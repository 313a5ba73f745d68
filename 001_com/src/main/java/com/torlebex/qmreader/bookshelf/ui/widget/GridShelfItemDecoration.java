package com.torlebex.qmreader.bookshelf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * Same grid spacing as the group shelf, but leading header positions get no offsets.
 */
public class GridShelfItemDecoration extends RecyclerView.ItemDecoration {
    public final int itemWidth;
    public final int spanCount;
    public final int margin;
    public final int itemSpacing;
    public int headerCount = 1;
    public final int cellWidth;

    public GridShelfItemDecoration(Context context, int spanCount, int itemWidth, int margin) {
        this.itemWidth = itemWidth;
        this.spanCount = spanCount;
        this.margin = margin;
        // The context must be an Activity.
        int screenWidth = KMScreenUtil.getPhoneWindowWidthPx((Activity) context);
        cellWidth = screenWidth / spanCount;
        // spanCount must be at least 2. Example: 1080, span 3, item 300, margin 30 gives a spacing
        // of 60.
        itemSpacing = (screenWidth - margin * 2 - itemWidth * spanCount) / (spanCount - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int currentIndex = parent.getChildAdapterPosition(view);
        // Header positions keep zero offsets.
        if (currentIndex < headerCount) {
            return;
        }
        // Shifts by one rather than by headerCount, so column 0 is the first item after a single
        // header.
        currentIndex -= 1;
        int column = currentIndex % spanCount;
        if (currentIndex < spanCount) {
            rect.top = margin / 2;
        }
        if (column == 0) {
            rect.left = margin;
        } else {
            // 前面各列的宽度与间距之和，减去该列格子的起点，得到左偏移
            rect.left = margin + column * itemWidth + column * itemSpacing - cellWidth * column;
        }
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }
}
