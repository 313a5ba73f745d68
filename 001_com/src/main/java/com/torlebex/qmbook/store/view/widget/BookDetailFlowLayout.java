package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmres.flowlayout.layoutmanager.LeftGravityLayoutManager;

import java.util.List;

import unnamed.ItemCallback;

/**
 * The book detail's tags, flowing left to right over as many lines as needed; a tap hands the tag
 * to the callback.
 */
public class BookDetailFlowLayout extends BaseFlowLayout {

    public BookDetailFlowLayout(Context context) {
        super(context);
        init();
    }

    public BookDetailFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookDetailFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getLayoutManager() == null) {
            setLineSpacing((int) (8 * getResources().getDisplayMetrics().density));
            setLayoutManager(new LeftGravityLayoutManager());
        }
    }

    public void bindTags(List<BookStoreBookEntity> tags, final ItemCallback<BookStoreBookEntity> callback) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (final BookStoreBookEntity tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag.getTitle());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(Color.parseColor("#666666"));
            int padH = (int) (10 * density);
            int padV = (int) (4 * density);
            tagView.setPadding(padH, padV, padH, padV);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F5F5F5"));
            bg.setCornerRadius(12 * density);
            tagView.setBackground(bg);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onResult(tag);
                    }
                }
            });
            addView(tagView);
        }
    }
}
