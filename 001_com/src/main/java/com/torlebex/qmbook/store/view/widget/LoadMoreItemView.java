/*
 * Footer row for a book list that shows one of four load-more states, chosen by the integer passed
 * to updateState. initView inflates the layout and caches its four child views. All three
 * constructors call it, so updateState can use the fields directly.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.R;

public class LoadMoreItemView extends FrameLayout {

    public LinearLayout loadMoreLayout;
    public ProgressBar loadingProgress;
    public TextView loadMoreText;
    public ImageView noMoreImage;

    public LoadMoreItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context){
        // The findViewById calls below depend on this inflate having attached the layout to this
        // view.
        LayoutInflater.from(context).inflate(R.layout.book_store_load_more_layout, this);
        loadMoreLayout = findViewById(R.id.linear_load_more);
        loadMoreText = findViewById(R.id.tv_book_store_load_more);
        loadingProgress = findViewById(R.id.progress_book_store_load_more);
        noMoreImage = findViewById(R.id.img_book_store_no_more);
    }

    /**
     * 更新底部item状态
     */
    public void updateState(int status) {
        // Status 0 shows the pull-up prompt, 1 shows the spinner with a loading message, and 2
        // shows the network error text. Any other value, such as 3 or -1, falls to default.
        switch (status) {
            case 0:
                noMoreImage.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                loadMoreLayout.setVisibility(VISIBLE);
                loadMoreText.setText("上拉加载更多");
                break;
            case 1:
                noMoreImage.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                loadMoreLayout.setVisibility(VISIBLE);
                loadMoreText.setText("正在加载...");
                break;
            case 2:
                noMoreImage.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                loadMoreLayout.setVisibility(VISIBLE);
                loadMoreText.setText("网络异常");
                break;
            default:
                // The default case only shows noMoreImage and hides loadMoreLayout. The progress
                // bar and text keep whatever an earlier state set.
                noMoreImage.setVisibility(VISIBLE);
                loadMoreLayout.setVisibility(GONE);
                break;
        }
    }

    public LoadMoreItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
