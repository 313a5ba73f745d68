package com.torlebex.qmbook.recommend.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the recommended-books list one card at a time, bringing the card's start to the edge offset
 * (the cards have a fixed size, so the list keeps a peek of the next one).
 */
public class QMPagerSnapHelper extends PagerSnapHelper {
    private int itemHeight;
    private int itemWidth;
    private int edgeOffset;

    public QMPagerSnapHelper(RecyclerView recyclerView) {
    }

    public void setItemSize(int itemHeight, int itemWidth) {
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
    }

    public void setEdgeOffset(int edgeOffset) {
        this.edgeOffset = edgeOffset;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(targetView) - edgeOffset;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = layoutManager.getDecoratedTop(targetView) - edgeOffset;
        }
        return out;
    }
}
