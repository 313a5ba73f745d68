package com.torlebex.qmbook.ranking.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * Title bar of the short-story ranking: a back button, a title that fades in as the header
 * collapses, and a shadow line under the bar.
 */
public class BookStoryTitleBar extends RelativeLayout {
    private final TextView titleView;
    private final View shadowView;
    private OnBackListener listener;

    public BookStoryTitleBar(Context context) {
        this(context, null);
    }

    public BookStoryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.book_story_title_bar_layout, this);
        titleView = findViewById(R.id.title_tv);
        shadowView = findViewById(R.id.title_bar_shadow);
        findViewById(R.id.tb_left_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        setTitleAlpha(0f);
        setShadowVisible(false);
    }

    public void setTitleBarName(String name) {
        titleView.setText(name);
    }

    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }

    public void setShadowVisible(boolean visible) {
        shadowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setListener(OnBackListener listener) {
        this.listener = listener;
    }

    public interface OnBackListener {
        void onBack();
    }
}
