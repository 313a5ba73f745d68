package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.R;

/**
 * The book store's banner: shows its child pages one at a time and, while auto-play is on and it is
 * playing, turns to the next page every few seconds. {@link #getItemLayoutResource()} names the
 * layout of a page; subclasses name their own.
 */
public class KMBookStoreBanner extends FrameLayout {

    public static final long PAGE_INTERVAL_MS = 3000;

    public boolean autoPlaying;
    public boolean playing;
    public int currentPage;

    public final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showPage((currentPage + 1) % getChildCount());
            }
            schedule();
        }
    };

    public KMBookStoreBanner(Context context) {
        super(context);
    }

    public KMBookStoreBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KMBookStoreBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getItemLayoutResource() {
        return R.layout.km_book_store_banner_item;
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        schedule();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        schedule();
    }

    public void showPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
        }
    }

    private void schedule() {
        removeCallbacks(nextPage);
        if (autoPlaying && playing) {
            postDelayed(nextPage, PAGE_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
