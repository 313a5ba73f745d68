/*
 * Adds spacing between the two columns of a grid: even adapter positions get a right offset and
 * odd ones a left offset, so the gap between columns is twice the 8 dp spacing.
 */
package com.torlebex.qmbook.search.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * 两列网格的列间距
 */
public class SearchGridDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SearchGridDecoration(Context context) {
        spacing = KMScreenUtil.dpToPx(context, 8);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: position 5 % 2 = 1, so the item is in the right column and gets a left offset.
        // A view without an adapter position yields -1, and -1 % 2 is -1 in Java, so it gets no
        // offset.
        int columnPos = parent.getChildAdapterPosition(view) % 2;
        if (columnPos == 0) {
            //左边第一列
            outRect.right = spacing;
        } else if (columnPos == 1) {
            //右边第二列
            outRect.left = spacing;
        }
    }
}
