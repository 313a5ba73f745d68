package com.torlebex.qmreader.bookshelf.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Group titles over a list: a title bar above the first item of each group, and the title of the
 * group at the top kept stuck to the top while its items scroll under it.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final GroupCallback callback;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyItemDecoration(GroupCallback callback) {
        this.callback = callback;
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#666666"));
    }

    private int headerHeight(View view) {
        return Math.round(32 * view.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && !callback.isEmpty() && callback.isGroupHead(position)) {
            outRect.top = headerHeight(view);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (callback.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        int height = headerHeight(parent);
        float density = parent.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(13 * density);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int top = child.getTop() - height;
            if (i == 0) {
                // The title of the first visible item's group stays at the top until the next
                // group's title pushes it up.
                top = Math.max(parent.getPaddingTop(), top);
                View next = parent.getChildAt(1);
                int nextPosition = next == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(next);
                if (nextPosition != RecyclerView.NO_POSITION && callback.isGroupHead(nextPosition)) {
                    top = Math.min(top, next.getTop() - 2 * height);
                }
            } else if (!callback.isGroupHead(position)) {
                continue;
            }
            canvas.drawRect(left, top, right, top + height, backgroundPaint);
            canvas.drawText(callback.getGroupTitle(position), left + 16 * density, top + height / 2f + textPaint.getTextSize() / 3, textPaint);
        }
    }

    public interface GroupCallback {
        boolean isGroupHead(int position);

        String getGroupTitle(int position);

        boolean isEmpty();
    }
}
