package com.torlebex.qmbook.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.store.view.BookStoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box's text: cycles through the hot-search words, one every 3 s, while it is playing
 * and auto play is on.
 */
public class SearchVerticalBanner extends FrameLayout {
    public static final long INTERVAL = 3000L;

    private final TextView textView;
    private final List<SearchHotResponse.SearchDisposeEntity> data = new ArrayList<>();
    private int currentIndex;
    private boolean playing;
    private boolean autoPlaying = true;
    private BookStoreFragment fragment;

    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (!data.isEmpty()) {
                currentIndex = (currentIndex + 1) % data.size();
                showCurrent();
            }
            schedule();
        }
    };

    public SearchVerticalBanner(Context context) {
        this(context, null);
    }

    public SearchVerticalBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param postBlankData start playing the new words at once
     */
    public void setData(List<SearchHotResponse.SearchDisposeEntity> list, boolean postBlankData) {
        if (list == null || list.isEmpty()) {
            return;
        }
        data.clear();
        data.addAll(list);
        currentIndex = 0;
        showCurrent();
        setPlaying(postBlankData);
    }

    public Object getCurrentItemData() {
        return data.isEmpty() ? null : data.get(currentIndex % data.size());
    }

    public String getCurrentText() {
        return textView.getText().toString();
    }

    public void setFragment(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    public BookStoreFragment getFragment() {
        return fragment;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        schedule();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        schedule();
    }

    private void showCurrent() {
        SearchHotResponse.SearchDisposeEntity entity = data.get(currentIndex % data.size());
        textView.setText(entity == null ? "" : entity.getContent());
    }

    private void schedule() {
        removeCallbacks(flipTask);
        if (playing && autoPlaying && data.size() > 1) {
            postDelayed(flipTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(flipTask);
    }
}
