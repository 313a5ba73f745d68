/*
 * Horizontal strip of text tabs that builds or reuses one LinearLayout per title, each wrapping a
 * TextView and carrying the tab's index as its view id. setTabs creates or refreshes the items
 * and, after a delay, scrolls the selected one toward the screen center. selectTab and
 * updateSelection restyle every item and queue a centering scroll through ScrollHandler.
 * selectedIndex is the shared state: styling reads it, and so does the click listener, which only
 * reports taps on other tabs and leaves moving the selection to the caller. On ON_STOP the handler
 * is dropped, after which selection changes no longer scroll.
 */
package com.torlebex.qmbook.store.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torlebex.qmbook.ranking.view.widget.ranking.TitleEntity;
import com.torlebex.qmres.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.lang.ref.SoftReference;
import java.util.List;


/**
 * 书城横向滚动Tab
 */
public class BookStoreScrollView extends HotTagScrollView implements LifecycleObserver {

    /**
     * Index of the selected tab; setTabs and updateSelection set it, and styling and click
     * filtering compare it against item ids.
     */
    public int selectedIndex;

    public OnTabClickListener clickListener;

    public Typeface selectedTypeface, normalTypeface;

    public int selectedTextColor;
    public int customColor = -1;   //自定义文本颜色
    /**
     * No method resets this, so once setCustomColor has run, selected and unselected tabs share
     * customColor and differ only in typeface and background state.
     */
    public boolean hasCustomColor = false;

    public int normalTextColor;
    public LinearLayout headLayout;
    public int tabTextSize;
    /**
     * Pixel sizes filled in init: paddingHorizontal and paddingVertical pad each TextView,
     * paddingSide and paddingTop pad each item layout, and the two edge paddings go on the outer
     * side of the first and last items.
     */
    public int paddingVertical, paddingHorizontal, rankEdgePadding, defaultEdgePadding, paddingSide, paddingTop;

    public static final String TYPE_RANK = "TYPE_RANK";
    public static final String TYPE_CLASSIFY = "TYPE_CLASSIFY";

    //控件类型
    public int showType;
    /**
     * Only TYPE_RANK changes behaviour: it picks rankEdgePadding for the outer edges and allows
     * extra end padding on long lists.
     */
    public String type = TYPE_CLASSIFY;

    // 额外的结尾填充
    public int extraEndPadding = 0;
    /**
     * A rank strip with more than this many titles gets extraEndPadding on its last tab.
     */
    public static final int MAX_FIXED_ITEM_COUNT = 13;

    /**
     * Kept so that a new scroll can cancel one that is still running.
     */
    public ObjectAnimator scrollAnimator;

    public int subViewBgRes = R.drawable.selector_book_store_scroll_btn;

    public BookStoreScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public BookStoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BookStoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public static final int SCROLL_DURATION_MS = 200;

    public static void scrollToViewFrom(BookStoreScrollView scrollView, View child) {
        scrollView.scrollToView(child);
    }

    /**
     * Scrolls so that child ends up horizontally centered on screen: with center 540 and a child
     * 200 wide, the target left edge is 440, so a child whose window x is 700 scrolls the strip
     * right by 260.
     */
    public final void scrollToView(View child) {
        int viewWidth = child.getMeasuredWidth();
        int[] location = new int[2];
        child.getLocationInWindow(location);
        int x = center - viewWidth / 2;
        int offsetX = location[0] - x;
        int scrollX = getScrollX();

        // Cancelling first stops two animators from driving scrollX at once when tabs are picked
        // in quick succession.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        // Animates the view's scrollX property from its current value to the target over
        // SCROLL_DURATION_MS.
        scrollAnimator = ObjectAnimator.ofInt(this, "scrollX", scrollX, scrollX + offsetX);
        scrollAnimator.setDuration(SCROLL_DURATION_MS);
        scrollAnimator.start();
    }

    /**
     * Sets the title on every call, but gives the item its id, layout params, child and padding
     * only when isRebuild is true; reused items keep what they received when they were built. The
     * item is then styled against selectedIndex, and a scroll is requested only for rebuilt items.
     */
    public final LinearLayout setupTabItem(@NonNull LinearLayout itemLayout, @NonNull TextView tv, String tabName, int currentIndex, int itemCount, boolean isRebuild) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int startPadding = TYPE_RANK.equals(type) ? rankEdgePadding : defaultEdgePadding;
        tv.setLayoutParams(layoutParams);
        tv.setText(tabName);
        if (isRebuild) {
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemLayout.setId(currentIndex);
            itemLayout.setLayoutParams(itemLayoutParams);
            itemLayout.addView(tv, layoutParams);

            // A list with one tab takes this branch, so its single item gets the start-edge
            // padding and never gets extraEndPadding.
            if (currentIndex == 0) {  //第一个tab
                itemLayout.setPadding(startPadding, paddingTop, paddingSide, paddingTop);
            } else if (currentIndex == itemCount - 1) { //最后一个
                itemLayout.setPadding(paddingSide, paddingTop, startPadding + extraEndPadding, paddingTop);
            } else {
                itemLayout.setPadding(paddingSide, paddingTop, paddingSide, paddingTop);
            }
        }
        updateTabStyle(selectedIndex, currentIndex, itemLayout, isRebuild);
        return itemLayout;
    }

    /**
     * Requires the tab's first child to be a TextView. For the selected tab, when isNeedScroll is
     * set, the centering scroll is queued 200 ms later and any scroll still pending is removed
     * first, so only the latest selection scrolls.
     */
    public final void updateTabStyle(int selectedIndex, int currentIndex, @NonNull LinearLayout tab, boolean isNeedScroll) {
        TextView tv = (TextView) tab.getChildAt(0);
        tv.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        boolean selected = currentIndex == selectedIndex;
        if (selected) {
            tv.setSelected(true);
            tv.setTypeface(selectedTypeface);
            tv.setTextColor(hasCustomColor ? customColor : selectedTextColor);
            if (isNeedScroll && scrollHandler != null) {
                scrollHandler.removeMessages(SCROLL_MESSAGE_WHAT);
                Message message = scrollHandler.obtainMessage(SCROLL_MESSAGE_WHAT, tv);
                scrollHandler.sendMessageDelayed(message, SCROLL_DURATION_MS);
            }
        } else {
            tv.setSelected(false);
            tv.setTypeface(normalTypeface);
            tv.setTextColor(hasCustomColor ? customColor : normalTextColor);
        }
        // The background is a selector, so it follows the setSelected state set above.
        tv.setBackgroundResource(subViewBgRes);
    }

    /**
     * Message code that handleMessage checks before scrolling.
     */
    public static final int SCROLL_MESSAGE_WHAT = -767341149;
    public ScrollHandler scrollHandler;

    public int center;

    /**
     * Loads the default look first, then lets the show_type attribute override parts of it; center
     * is computed here once, from the screen width.
     */
    public final void init(Context context, AttributeSet attrs) {
        center = KMScreenUtil.getScreenWidth(context) / 2;
        View view = LayoutInflater.from(context).inflate(R.layout.book_store_scroll_view_layout, this);
        selectedTextColor = ContextCompat.getColor(context, R.color.white);
        headLayout = view.findViewById(R.id.fine_books_head_root_layout);
        normalTextColor = ContextCompat.getColor(context, R.color.color_666666);
        tabTextSize = KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_14);
        paddingVertical = KMScreenUtil.getDimensPx(context, R.dimen.dp_4);
        paddingSide = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
        paddingTop = KMScreenUtil.getDimensPx(context, R.dimen.dp_9);
        paddingHorizontal = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        rankEdgePadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_14);
        defaultEdgePadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_20);
        // A view built in code passes null attrs and keeps the defaults, with showType 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BookStoreScrollView);
            showType = typedArray.getInt(R.styleable.BookStoreScrollView_show_type, 0);
            // Types 1 and 2 set the same values except for the background drawable.
            if (showType == 1) { //type 1 颜色和字体大小需要变化
                normalTextColor = ContextCompat.getColor(context, R.color.color_999999);
                subViewBgRes = R.drawable.selector_book_store_scroll_btn2;
                selectedTextColor = ContextCompat.getColor(context, R.color.panda_green_00c997);
                tabTextSize = KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_12);
                paddingSide = KMScreenUtil.getDimensPx(context, R.dimen.dp_4);
                paddingVertical = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
            } else if (showType == 2) {
                normalTextColor = ContextCompat.getColor(context, R.color.color_999999);
                subViewBgRes = R.drawable.selector_book_store_scroll_btn3;
                selectedTextColor = ContextCompat.getColor(context, R.color.panda_green_00c997);
                tabTextSize = KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_12);
                paddingSide = KMScreenUtil.getDimensPx(context, R.dimen.dp_4);
                paddingVertical = KMScreenUtil.getDimensPx(context, R.dimen.dp_5);
            }
            typedArray.recycle();
        }
        selectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        scrollHandler = new ScrollHandler(this);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * The SoftReference lets the view be collected while messages are still queued; handleMessage
     * does nothing if it is gone. The no-argument Handler constructor binds to the Looper of the
     * thread that creates it.
     */
    public static class ScrollHandler extends Handler {
        @NonNull
        public final SoftReference<BookStoreScrollView> viewRef;

        public ScrollHandler(@NonNull BookStoreScrollView view) {
            super();
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (SCROLL_MESSAGE_WHAT == msg.what) {
                BookStoreScrollView scrollView = viewRef.get();
                if (scrollView != null && msg.obj instanceof View) {
                    BookStoreScrollView.scrollToViewFrom(scrollView, (View) msg.obj);
                }
            }
        }
    }

    /**
     * Reuses the existing items when the child count is positive and equals the title count;
     * otherwise it clears headLayout and rebuilds every item. A single TabClickListener is stored
     * in headLayout's tag and shared by all items across calls.
     */
    public <T extends TitleEntity> void setTabs(@NonNull List<T> navTitles, int currentIndex) {
        if (headLayout == null) {
            return;
        }
        int count = headLayout.getChildCount();
        boolean needRebuild = false;
        if (count <= 0 || count != navTitles.size()) {
            headLayout.removeAllViews();
            needRebuild = true;
        }
        selectedIndex = currentIndex;
        int size = navTitles.size();
        final TabClickListener listener;
        if (headLayout.getTag() instanceof TabClickListener) {
            listener = (TabClickListener) headLayout.getTag();
        } else {
            listener = new TabClickListener();
            headLayout.setTag(listener);
        }
        // This is set before the loop because setupTabItem reads it when padding the last item.
        if (TYPE_RANK.equals(type) && size > MAX_FIXED_ITEM_COUNT) {
            extraEndPadding = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_40);
        } else {
            extraEndPadding = 0;
        }
        View selectedView = null;
        for (int i = 0; i < size; ++i) {
            TitleEntity navTitle = navTitles.get(i);
            // No item is created or restyled for a null title.
            if (navTitle == null) {
                continue;
            }
            TextView tv;
            LinearLayout itemLayout = null;
            // 当前项复用失败时只重建该项
            boolean rebuildItem = needRebuild;
            if (needRebuild) {
                tv = null;
            } else {
                // If the child at i is not a LinearLayout whose first child is a TextView, that
                // child is removed and only this item is rebuilt and appended.
                try {
                    itemLayout = (LinearLayout) headLayout.getChildAt(i);
                    tv = (TextView) itemLayout.getChildAt(0);
                } catch (Exception e) {
                    headLayout.removeViewAt(i);
                    tv = null;
                    rebuildItem = true;
                }
            }
            if (tv == null) {
                tv = new TextView(headLayout.getContext());
            }
            if (itemLayout == null) {
                itemLayout = new LinearLayout(headLayout.getContext());
            }
            itemLayout = setupTabItem(itemLayout, tv, navTitle.getTitle(), i, size, rebuildItem);
            final LinearLayout view = itemLayout;
            view.setOnClickListener(listener);
            if (selectedIndex == i) {
                selectedView = view;
            }
            // Only new items are added, because reused ones already sit in headLayout.
            if (rebuildItem) {
                headLayout.addView(view);
            }
        }
        if (selectedView != null) {
            final View finalView = selectedView;
            // The runnable reads the measured width and the window position, which only hold real
            // values once the items have been laid out; showType 1 runs it on the next message
            // instead of after 500 ms.
            int delayTime = showType == 1 ? 0 : 500;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int viewWidth = finalView.getMeasuredWidth();
                    int[] location = new int[2];
                    finalView.getLocationInWindow(location);
                    int x = center - viewWidth / 2;
                    int offsetX = location[0] - x;
                    // Uses the same centering arithmetic as scrollToView, but moves through
                    // smoothScrollBy rather than the animator.
                    smoothScrollBy(offsetX, 0);
                }
            },delayTime);
        }
    }

    public void selectTab(int index) {
        updateSelection(index,true);
    }

    public void updateSelection(int index,boolean isNeedScroll) {
        // An index beyond the last tab's id is ignored; a negative index passes and leaves
        // every tab unselected.
        if (headLayout != null && headLayout.getChildCount() > 0 && index <= headLayout.getChildAt(headLayout.getChildCount() - 1).getId()) {
            selectedIndex = index;
            for (int i = 0; i < headLayout.getChildCount(); ++i) {
                // Each child's id, not its position, serves as its index.
                updateTabStyle(index, headLayout.getChildAt(i).getId(), (LinearLayout) headLayout.getChildAt(i),isNeedScroll);
            }
        }
    }

    public class TabClickListener implements OnClickListener {

        public TabClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            int index = v.getId();
            // A tap on the tab that is already selected is ignored, and selectedIndex is not
            // changed here, so the caller must call selectTab or updateSelection to move the
            // highlight.
            if (index == selectedIndex) {
                return;
            }
            if (clickListener != null) {
                clickListener.onTabClick(index);
            }
        }
    }

    public void setClickListener(OnTabClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes effect on the next restyle, not immediately.
     */
    public void setSubViewBgColor(@DrawableRes int subViewBgRes) {
        this.subViewBgRes = subViewBgRes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCustomColor(int customColor) {
        this.hasCustomColor = true;
        this.customColor = customColor;
    }

    /**
     * Pending scrolls are dropped, and the handler stays null afterwards, so later restyles skip
     * scrolling; only init creates a new handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
