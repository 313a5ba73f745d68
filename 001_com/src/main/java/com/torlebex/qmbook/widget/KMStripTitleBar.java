package com.torlebex.qmbook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.CommentNavigator;
import unnamed.R;

/**
 * Title bar with a tab strip in the middle: a return button on the left (closes the page) and a
 * search button on the right (opens search).
 */
public class KMStripTitleBar extends RelativeLayout {
    private KMTabStripLayout stripLayout;
    private ImageView leftReturnButton;
    private ImageView searchView;

    public KMStripTitleBar(Context context) {
        this(context, null);
    }

    public KMStripTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMStripTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.km_strip_title_bar_layout, this);
        stripLayout = root.findViewById(R.id.title_bar_strip_layout);
        leftReturnButton = root.findViewById(R.id.tb_left_button);
        searchView = root.findViewById(R.id.tb_search_button);
        leftReturnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentNavigator.openSearch(getContext());
            }
        });
    }

    public KMTabStripLayout getTitleBarStripLayout() {
        return stripLayout;
    }

    public ImageView getLeftReturnButton() {
        return leftReturnButton;
    }

    public ImageView getSearchView() {
        return searchView;
    }
}
