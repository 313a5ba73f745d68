/*
 * Shows a tappable search bar whose vertical banner cycles through search hint entries, and routes
 * taps either to a registered SearchClickListener or to the app's search screen. init inflates the
 * layout, wires the cover view's click and touch handling, and seeds the banner with a single
 * default hint entry. While attached to a window, the view is registered on the default EventBus
 * so that a matching book-store event can stop the banner. The banner's data, playing state and
 * fragment are otherwise set from outside through small pass-through methods that do nothing while
 * searchBanner is null.
 */
package com.torlebex.qmbook.store.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.BookStoreBannerViewHolder;
import com.torlebex.qmbook.utils.BookStoreInLineEvent;
import com.torlebex.qmbook.widget.SearchVerticalBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContextHolder;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TitleBarSearchView extends ConstraintLayout {


    public static final String TAG = "TitleBarSearchView";

    public SearchVerticalBanner searchBanner;
    public View bgView;
    public View coverView;

    /**
     * When this is null, a tap on the cover view opens search through CommentNavigator instead of
     * calling back.
     */
    public SearchClickListener searchListener;

    /**
     * Filled lazily by getDefaultBannerData and handed to the banner by init.
     */
    public List<SearchHotResponse.SearchDisposeEntity> bannerData;

    /**
     * Creates the list if it is null, and adds one placeholder entry flagged as default tips only
     * when the list is empty, so repeated calls return the same list without adding a second
     * placeholder. The hint string depends on screen density: a 240 dpi (DENSITY_HIGH) screen gets
     * search_hint2, while a 320 dpi screen gets search_hint. If resources are null, the entry is
     * still added but has no content.
     */
    private List<SearchHotResponse.SearchDisposeEntity> getDefaultBannerData() {
        if (bannerData == null) {
            bannerData = new ArrayList<>();
        }
        if (bannerData.size() <= 0) {
            SearchHotResponse.SearchDisposeEntity searchDisposeEntity = new SearchHotResponse.SearchDisposeEntity();
            Resources resources = AppContextHolder.getContext().getResources();
            if (resources != null) {
                boolean isLdpi = resources.getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_HIGH;
                searchDisposeEntity.setContent(resources.getString(isLdpi
                        ? R.string.search_hint2 : R.string.search_hint));
            }
            searchDisposeEntity.setDefaultTips(true);
            bannerData.add(searchDisposeEntity);
        }
        return bannerData;
    }

    public TitleBarSearchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TitleBarSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * postBlankData is passed unchanged to SearchVerticalBanner.setData.
     */
    public void updateBanner(List<SearchHotResponse.SearchDisposeEntity> list, boolean postBlankData) {
        if (searchBanner != null) {
            searchBanner.setData(list, postBlankData);
        }
    }

    /**
     * The layout must be inflated before any findViewById call. The click listener reads
     * searchBanner only when a click happens, so assigning the banner after wiring the listener is
     * fine.
     */
    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.title_bar_search_view, this);
        bgView = findViewById(R.id.bg_view);
        coverView = findViewById(R.id.cover_view);
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces rapid repeated taps so that search opens only once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (getSearchListener(TitleBarSearchView.this) != null) {
                    // Passes the entry the banner is currently showing, cast to
                    // SearchDisposeEntity, so the listener can search for the visible hint; it
                    // passes null if there is no banner.
                    getSearchListener(TitleBarSearchView.this).onSearchClick(searchBanner == null ? null : (SearchHotResponse.SearchDisposeEntity) searchBanner.getCurrentItemData());
                } else {
                    CommentNavigator.openSearch(v.getContext());
                }
                // The click event is reported after either branch runs, but not for debounced
                // taps.
                ClickEventTracker.sendClickEvent("bs_tab_search_click");
            }
        });
        searchBanner = findViewById(R.id.search_banner);
        // The layout editor's preview skips seeding, so AppContextHolder is not touched at design
        // time.
        if (!isInEditMode()) {
            searchBanner.setData(getDefaultBannerData(), false);
        }
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Gives press feedback by dimming the background to 0.7 and pausing auto-play
                // while the finger is down, then restoring both on release or cancel.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bgView.setAlpha(0.7f);
                        searchBanner.setAutoPlaying(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        bgView.setAlpha(1f);
                        searchBanner.setAutoPlaying(true);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener still
                // receives the tap.
                return false;
            }
        });
    }

    /**
     * EventBus delivers this on the main thread, and only while the view is attached and
     * registered. Event types other than the one matched below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTabChanged(BookStoreInLineEvent msg) {
        if (searchBanner == null) {
            return;
        }
        switch (msg.getEventType()) {
            case 131073:
                // Only stop the banner when the event targets this view
                if (msg.getEventData() instanceof BookStoreBannerViewHolder.BannerItemData) {
                    // The source string compared here is the same literal as TAG.
                    if ("TitleBarSearchView".equals(((BookStoreBannerViewHolder.BannerItemData) msg.getEventData()).getSource())) {
                        if (searchBanner.isPlaying()) {
                            searchBanner.setPlaying(false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second registration if the view is attached again while still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // setPlaying(true) is applied only when the banner already reports that it is playing, so
        // a banner that was paused stays paused after reattachment.
        if (searchBanner.isPlaying()) {
            searchBanner.setPlaying(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach pairs with the registration in onAttachedToWindow, so a detached
        // view stops receiving tab events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setBannerPlaying(boolean playing) {
        if (searchBanner != null) {
            searchBanner.setPlaying(playing);
        }
    }

    public void setFragment(BookStoreFragment fragment) {
        if (searchBanner != null) {
            searchBanner.setFragment(fragment);
        }
    }


    /**
     * Reads the field directly, which is how the click handler in init obtains the current
     * listener at tap time.
     */
    public static SearchClickListener getSearchListener(TitleBarSearchView view) {
        return view.searchListener;
    }

    public void setListener(SearchClickListener listener) {
        this.searchListener = listener;
    }

    public interface SearchClickListener {

        /**
         * 搜索打开事件监听
         * @param searchHot 搜索热词
         */
        void onSearchClick(SearchHotResponse.SearchDisposeEntity searchHot);
    }
}
