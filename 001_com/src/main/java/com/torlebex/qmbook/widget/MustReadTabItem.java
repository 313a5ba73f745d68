package com.torlebex.qmbook.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image tab of a BookStoreTabStripLayout: its icon (with less padding when selected, so it
 * looks larger) and a red point.
 */
public class MustReadTabItem extends FrameLayout {
    public final ImageView imageView;
    public final View readPoint;
    public final int selectedPadding;
    public final int normalPadding;

    public MustReadTabItem(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        selectedPadding = 0;
        normalPadding = (int) (3 * density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        readPoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FF4242"));
        readPoint.setBackground(dot);
        readPoint.setVisibility(GONE);
        int size = (int) (6 * density);
        addView(readPoint, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setImageResource(int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    public void setImagePadding(boolean selected) {
        int padding = selected ? selectedPadding : normalPadding;
        imageView.setPadding(padding, padding, padding, padding);
    }

    public void setReadPointVisible(boolean visible) {
        readPoint.setVisibility(visible ? VISIBLE : GONE);
    }
}
