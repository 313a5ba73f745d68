package com.torlebex.qmbook.tab.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of tabs built by a CommonNavigatorAdapter. It tells each tab its
 * selection and swipe progress, keeps the selected tab in view and draws a line under it in the
 * adapter's indicator colour.
 */
public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator {
    private final LinearLayout titleContainer;
    private final List<CommonPagerTitleView> titleViews = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private int selectedIndex;
    private int scrollingPosition;
    private float scrollingOffset;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titleContainer = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        titleContainer.setWillNotDraw(false);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        notifyDataSetChanged();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public CommonPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titleViews.size() ? titleViews.get(index) : null;
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        titleContainer.removeAllViews();
        titleViews.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CommonPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            if (titleView == null) {
                continue;
            }
            titleViews.add(titleView);
            titleContainer.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= titleViews.size()) {
            selectedIndex = 0;
        }
        for (int i = 0; i < titleViews.size(); i++) {
            if (i == selectedIndex) {
                titleViews.get(i).onSelected(i, titleViews.size());
                titleViews.get(i).onEnter(i, titleViews.size(), 1f, true);
            } else {
                titleViews.get(i).onDeselected(i, titleViews.size());
                titleViews.get(i).onLeave(i, titleViews.size(), 1f, true);
            }
        }
        titleContainer.invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollingPosition = position;
        scrollingOffset = positionOffset;
        int total = titleViews.size();
        if (positionOffset > 0 && position + 1 < total) {
            titleViews.get(position).onLeave(position, total, positionOffset, true);
            titleViews.get(position + 1).onEnter(position + 1, total, positionOffset, true);
        }
        titleContainer.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        int total = titleViews.size();
        if (position < 0 || position >= total) {
            return;
        }
        int previous = selectedIndex;
        selectedIndex = position;
        scrollingPosition = position;
        scrollingOffset = 0;
        if (previous != position && previous < total) {
            titleViews.get(previous).onDeselected(previous, total);
            titleViews.get(previous).onLeave(previous, total, 1f, previous < position);
        }
        titleViews.get(position).onSelected(position, total);
        titleViews.get(position).onEnter(position, total, 1f, previous < position);
        View selected = titleViews.get(position);
        smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
        titleContainer.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void drawIndicator(Canvas canvas) {
        if (adapter == null || adapter.getIndicatorColor() == 0 || titleViews.isEmpty()
                || scrollingPosition >= titleViews.size()) {
            return;
        }
        View current = titleViews.get(scrollingPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (scrollingOffset > 0 && scrollingPosition + 1 < titleViews.size()) {
            View next = titleViews.get(scrollingPosition + 1);
            left += (next.getLeft() - left) * scrollingOffset;
            right += (next.getRight() - right) * scrollingOffset;
        }
        float density = getResources().getDisplayMetrics().density;
        float lineWidth = 16 * density;
        float lineHeight = 3 * density;
        float center = (left + right) / 2;
        float bottom = titleContainer.getHeight() - 4 * density;
        indicatorRect.set(center - lineWidth / 2, bottom - lineHeight, center + lineWidth / 2, bottom);
        indicatorPaint.setColor(adapter.getIndicatorColor());
        canvas.drawRoundRect(indicatorRect, lineHeight / 2, lineHeight / 2, indicatorPaint);
    }
}
