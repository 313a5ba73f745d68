package com.torlebex.qmreader.reader.widget.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading area: the book's pages side by side, one page filling the view; a swipe or
 * turnPage moves one page.
 */
public class ReaderView extends RecyclerView {
    private final SelectionHelper selectionHelper = new SelectionHelper();
    private final List<PageChangeListener> pageChangeListeners = new ArrayList<>();
    private LinearLayoutManager pageLayoutManager;
    private int currentPosition = NO_POSITION;

    public ReaderView(@NonNull Context context) {
        this(context, null);
    }

    public ReaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pageLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(pageLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                for (PageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                    listener.onPageScrolled(ReaderView.this, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                for (PageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                    listener.onPageScrollStateChanged(newState);
                }
                if (newState == SCROLL_STATE_IDLE) {
                    notifyPageSelected();
                }
            }
        });
    }

    public void addOnPageChangeListener(PageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(PageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    /**
     * The adapter position of the page now shown.
     */
    public int getCurrentPosition() {
        View view = getCurrentView();
        return view == null ? NO_POSITION : getChildAdapterPosition(view);
    }

    public View getCurrentView() {
        int first = pageLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (first == NO_POSITION) {
            first = pageLayoutManager.findFirstVisibleItemPosition();
        }
        return first == NO_POSITION ? null : pageLayoutManager.findViewByPosition(first);
    }

    public ReaderWidget getCurrentWidget() {
        View view = getCurrentView();
        return view instanceof ReaderWidget ? (ReaderWidget) view : null;
    }

    /**
     * Shows the given page at once.
     */
    public void showPage(int position) {
        pageLayoutManager.scrollToPositionWithOffset(position, 0);
        currentPosition = position;
        post(new Runnable() {
            @Override
            public void run() {
                notifyPageSelected();
            }
        });
    }

    /**
     * Turns to the next (or previous) page; false when there is none.
     */
    public boolean turnPage(boolean next) {
        int position = getCurrentPosition();
        int target = next ? position + 1 : position - 1;
        if (position == NO_POSITION || getAdapter() == null || target < 0 || target >= getAdapter().getItemCount()) {
            return false;
        }
        for (PageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.touchUp(next);
        }
        showPage(target);
        return true;
    }

    private void notifyPageSelected() {
        int position = getCurrentPosition();
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
        }
        if (position != NO_POSITION) {
            for (PageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.onPageSelected(position, true);
            }
        }
    }

    /**
     * Pages follow each other top to bottom (the up-down page mode) or left to right.
     */
    public void setVerticalMode(boolean vertical) {
        if (vertical == pageLayoutManager instanceof ReaderLayoutManager) {
            return;
        }
        int position = getCurrentPosition();
        pageLayoutManager = vertical ? new ReaderLayoutManager(getContext())
                : new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(pageLayoutManager);
        if (position != NO_POSITION) {
            scrollToPosition(position);
        }
    }

    public SelectionHelper getSelectionHelper() {
        return selectionHelper;
    }

    /**
     * The text chosen by a long press on a page, until it is cleared.
     */
    public static class SelectionHelper {
        private CharSequence selectedText;

        public void startSelection(CharSequence text) {
            selectedText = text;
        }

        public boolean isSelecting() {
            return selectedText != null;
        }

        public CharSequence getSelectedText() {
            return selectedText;
        }

        public void clearSelection() {
            selectedText = null;
        }
    }

    public interface PageChangeListener {
        void onPageScrolled(ReaderView readerView, int dx, int dy);

        /**
         * pageWrapperEnabled: the page shows a page of the book (always, here).
         */
        void onPageSelected(int position, boolean pageWrapperEnabled);

        void onPageScrollStateChanged(int state);

        /**
         * A page turn by touch, to the right page when scrollToRight.
         */
        void touchUp(boolean scrollToRight);

        void onCoverPageScrolled(int offset, float offsetRatio);

        void onAdPageScrolled(int position, float offsetRatio);

        void scrollToFirstPage(boolean refresh);

        void scrollToFinish();
    }
}
