package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.R;

/**
 * Loading cover of a ranking page: a spinner while loading (1), a message when the list is empty
 * (3) or failed (4, 5); the page hides it once loaded (2).
 */
public class BookStoreRankLoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public BookStoreRankLoadingView(Context context) {
        this(context, null);
    }

    public BookStoreRankLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setTextColor(0xFF999999);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        notifyLoadStatus(1);
    }

    public void notifyLoadStatus(int status) {
        progressBar.setVisibility(status == 1 ? VISIBLE : GONE);
        messageView.setVisibility(status == 1 || status == 2 ? GONE : VISIBLE);
        messageView.setText(status == 3 ? R.string.qmbook_rank_empty : R.string.error_message);
    }
}
