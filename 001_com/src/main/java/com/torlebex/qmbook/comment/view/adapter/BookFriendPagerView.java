/*
 * Shows one sorted tab of book-friend topic lists as a pull-to-refresh page. loadData builds a
 * RecyclerView whose adapter holds banner, topic and footer delegates, gets a
 * BookFriendTopicViewModel keyed by sortType, requests the first page and observes the view
 * model's LiveData. Those observers copy banner, topic, footer, load-status and toast updates into
 * the delegates and into the host activity. Reaching the bottom while scrolling requests more
 * pages. A refresh comes from a pull gesture, from a tab change, or from the next resume after a
 * login event. After list updates and idle scrolls, a delayed task reads the visible rows, and a
 * background task sends one show event for each topic not yet counted.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmbook.comment.view.activity.BookFriendActivity;
import com.torlebex.qmbook.comment.viewmodel.BookFriendTopicViewModel;
import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;
import com.torlebex.qmbook.widget.FastPageLoadView;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.bookstore.event.CommentServiceEvent;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BannerItem;
import unnamed.BookFriendItem;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentSpans;
import unnamed.FooterItemDelegate;
import unnamed.NetworkUtils2;
import unnamed.ThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The class is its own refresh listener, registered in createPageContent, so pull gestures end up
 * in onRefresh.
 */
public class BookFriendPagerView extends FastPageLoadView implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in loadData and null until then; onRefresh and the scroll listener both check for
     * that.
     */
    public BookFriendTopicViewModel topicViewModel;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public RecyclerDelegateAdapter adapter;
    public BannerItem bannerItem;
    public BookFriendItem bookFriendItem;
    public FooterItemDelegate footerItem;

    /**
     * True while the last load status was 3 or 4; passed on to BookFriendActivity.setHelpVisible.
     */
    public boolean loadMoreShown;
    /**
     * Also used as the ViewModelProvider key, so pages with different sort values get separate
     * view models in the same activity, while equal values share one.
     */
    @BookFriendSortType
    public String sortType = "0";
    public String tabType = "2";

    /**
     * Set by the topic, more-topics and load-status observers; handleLogin ignores events until
     * then, and haveLazyData reports it.
     */
    public boolean dataLoaded = false;
    // 收到登录事件后置为 true，resume 时刷新
    public boolean needRefresh = false;

    public KMMainEmptyDataView emptyDataView;

    /**
     * Kept from the constructor; loadData only proceeds when it is a BaseProjectActivity, and the
     * observers also check it for BookFriendActivity.
     */
    public Context hostContext;

    /*** Footer 底部保留高度*/
    public final int bottomPaddingPx;

    /**
     * Null arguments keep the defaults "0" and "2"; the 60dp footer padding is resolved once here
     * and reused by the footer observer.
     */
    public BookFriendPagerView(@NonNull Context context, @BookFriendSortType String sortType, String tabType) {
        super(context);
        hostContext = context;
        if (sortType != null) {
            this.sortType = sortType;
        }
        if (tabType != null) {
            this.tabType = tabType;
        }
        this.bottomPaddingPx = KMScreenUtil.getDimensPx(context, R.dimen.dp_60);
    }

    /**
     * Registers on EventBus only when not already registered, so repeated calls do not
     * double-register; destroy unregisters.
     */
    @Override
    public View createPageContent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setEnabled(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.book_friend_pager_view, null, false);
        setOnRefreshListener(this);
        //FastPageLoadView 设置header距离和变化的距离
        int pullDistance = KMScreenUtil.getDimensPx(hostContext, R.dimen.dp_40);
        int originalOffset = KMScreenUtil.getDimensPx(hostContext, R.dimen.dp_50);
        // With a 40dp pull distance and a 50dp start offset, the spinner starts at 50dp and ends
        // at 90dp.
        int finalOffset = pullDistance + originalOffset;
        // Exceptions from the offset setters are swallowed, so the page content is still returned.
        try {
            setProgressViewOffset(false, originalOffset, finalOffset);
            setHeaderViewOffsetForSimpleStyle(pullDistance);
        } catch (Exception ignore) {
        }

        return view;
    }

    @Override
    public int circleColor() {
        // The spinner is transparent when the simple refresh style fits, otherwise it uses the
        // standard fill colour.
        if (BaseSwipeRefreshLayoutV2.isSimpleStyleFitted()) {
            return R.color.transparent;
        }
        return R.color.standard_fill_fcc800;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread and only sets needRefresh; the reload itself waits for the next
     * resume. Null events, other event types, events before the first data and hosts that are not
     * a BaseProjectActivity are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogin(CommentServiceEvent event) {
        if (event == null) {
            return;
        }

        if (event.getEventType() != 135177) {
            return;
        }

        if (!dataLoaded) {
            return;
        }

        Context baseContext = hostContext;
        if (!(baseContext instanceof BaseProjectActivity)) {
            return;
        }

        needRefresh = true;
    }

    /**
     * The retry button ignores fast double taps and shows a network-error toast when offline.
     * Otherwise it calls requestTopicList with the same arguments as the load-more path.
     */
    public final void initEmptyView() {
        emptyDataView = getLoadStatusLayout().getEmptyDataView();
        emptyDataView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastIntShort(AppContextHolder.getContext(), R.string.net_request_error_retry);
                    return;
                }
                topicViewModel.requestTopicList(false, tabType, sortType, false);
            }
        });
        CommentSpans.setConnectionErrorText(emptyDataView.getNetDiagnosisButton(), getClass().getSimpleName());
    }

    /**
     * Called only from loadData, before observeViewModel, because the observers write into the
     * adapter and delegates created here.
     */
    public final void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(hostContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RecyclerDelegateAdapter(getContext());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs when a drag starts as well as when scrolling stops, so a list
                // already at its end asks for more on the next touch.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (topicViewModel != null && topicViewModel.canLoadMore() && !recyclerView.canScrollVertically(1)) {
                        // 加载更多
                        topicViewModel.requestTopicList(false, tabType, sortType, false);
                        // The footer is set to status 2 straight after the request; the
                        // footer-status observer overwrites it later.
                        footerItem.setFooterStatus(2);
                    }
                    // Exposure is only reported once scrolling has stopped, not during a drag.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scheduleExposureReport();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        bannerItem = new BannerItem("3");
        bookFriendItem = new BookFriendItem(tabType, "FROM_BOOK_FRIEND");
        footerItem = new FooterItemDelegate();
        // The footer starts in status 5 until the view model reports a status.
        footerItem.setFooterStatus(5);

        adapter.registerItem(bannerItem)
                .registerItem(bookFriendItem)
                .registerItem(footerItem);

        recyclerView.setAdapter(adapter);

        initEmptyView();

    }

    /**
     * Returns without building anything unless the host is a BaseProjectActivity; the casts below
     * and the observer owner rely on that.
     */
    @Override
    public void loadData(String tag) {
        if (hostContext == null) {
            return;
        }
        Context baseContext = hostContext;
        if (!(baseContext instanceof BaseProjectActivity)) {
            return;
        }

        initView();

        // Keyed by sortType, so a second page with the same sort in the same activity receives
        // this same view model instance.
        topicViewModel = new ViewModelProvider((FragmentActivity) getContext()).get(sortType, BookFriendTopicViewModel.class);
        topicViewModel.setTabType(tabType);
        // The loading state is shown before the first request; the load-status observer replaces
        // it.
        setLoadStatus(KMLoadStatusView.LOADING);
        topicViewModel.requestTopicList(true, tabType, sortType, false);
        observeViewModel((BaseProjectActivity) getContext());

        // 事件上报
        ClickEventTracker.sendClickEvent("bookfriends_booklist_#_open");
    }

    /**
     * When there is no view model yet, or a request is still running, the spinner is stopped and
     * nothing is requested. Otherwise the request passes true as its last argument, unlike the
     * load-more calls.
     */
    @Override
    public void onRefresh() {
        if (topicViewModel == null) {
            setRefreshing(false);
            return;
        }
        if (topicViewModel.isLoading()) {
            setRefreshing(false);
            return;
        }
        topicViewModel.requestTopicList(false, tabType, sortType, true);
    }

    /**
     * The flag is cleared before onRefresh runs, so one login event leads to one refresh on
     * resume.
     */
    @Override
    public void resume() {
        super.resume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }


    /**
     * Needs initView to have run, since bookFriendItem is created there. needRefresh makes the
     * next resume refresh as well.
     */
    public void setTabType(String tabType) {
        this.tabType = tabType;
        needRefresh = true;
        bookFriendItem.setTabType(tabType);
    }

    @Override
    public void setUserVisibleHint(String tag, boolean isVisibleToUser) {
        super.setUserVisibleHint(tag, isVisibleToUser);
        if (isVisibleToUser) {
            resume();
        }
    }

    /**
     * Every observer is tied to the activity's lifecycle, so updates stop when the activity is
     * destroyed, not when this view is.
     */
    public final void observeViewModel(BaseProjectActivity mActivity) {
        topicViewModel.getBannerLiveData().observe(mActivity, new Observer<List<BookStoreBannerEntity>>() {
            @Override
            public void onChanged(List<BookStoreBannerEntity> bannerEntities) {
                // Null and empty lists both give a count of 0, and any non-empty list gives 1.
                bannerItem.setCount(bannerEntities != null && bannerEntities.size() > 0 ? 1 : 0);
                bannerItem.setBannerList(bannerEntities);
                adapter.notifyDataSetChanged();
            }
        });

        topicViewModel.getTopicListLiveData().observe(mActivity, new Observer<List<BookFriendResponse.BookFriendEntity>>() {
            @Override
            public void onChanged(List<BookFriendResponse.BookFriendEntity> bookFriendEntities) {
                // A fresh list replaces the topic data and jumps back to the top, then schedules
                // an exposure report for the rows now visible.
                setRefreshing(false);
                dataLoaded = true;
                bookFriendItem.setData(bookFriendEntities);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                scheduleExposureReport();

                if (hostContext instanceof BookFriendActivity) {
                    ((BookFriendActivity) hostContext).setRedPointVisible(topicViewModel.needShowRedPoint());
                }
            }
        });

        // Further pages are appended in place, with no scroll reset and no exposure report.
        topicViewModel.getMoreTopicListLiveData().observe(mActivity, new Observer<List<BookFriendResponse.BookFriendEntity>>() {
            @Override
            public void onChanged(List<BookFriendResponse.BookFriendEntity> bookFriendEntities) {
                setRefreshing(false);
                dataLoaded = true;
                bookFriendItem.addData(bookFriendEntities);
                adapter.notifyDataSetChanged();
            }
        });

        topicViewModel.getFooterStatusLiveData().observe(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null status is ignored and the footer is left unchanged.
                if (integer == null) {
                    return;
                }

                footerItem.setFooterStatus(integer);
                //Footer状态为4时，底部保留高度
                FrameLayout footerView = footerItem.getFooterView();
                if (footerView == null) {
                    return;
                }
                try {
                    // Status 4 gives the footer a 60dp bottom padding. Every other status sets it
                    // back to 0, so the padding does not stay after leaving status 4.
                    if (integer == 4) {
                        footerView.setPadding(footerView.getPaddingLeft(), footerView.getPaddingTop(), footerView.getPaddingRight(), bottomPaddingPx);
                    } else {
                        footerView.setPadding(footerView.getPaddingLeft(), footerView.getPaddingTop(), footerView.getPaddingRight(), 0);
                    }
                } catch (Exception ignore) {
                }
            }
        });

        topicViewModel.getLoadStatusLiveData().observe(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer loadStatus) {
                try {
                    setRefreshing(false);
                    dataLoaded = true;
                    // Statuses 3 and 4 leave the empty view as setLoadStatus set it and show the
                    // help entry. Any other status hides both the empty view and the help entry.
                    setLoadStatus(loadStatus);
                    //状态为3、4时标记为展示，否则隐藏空页面
                    if (loadStatus == 3 || loadStatus == 4) {
                        loadMoreShown = true;

                    } else {
                        loadMoreShown = false;
                        emptyDataView.setVisibility(View.GONE);
                    }
                    if (hostContext instanceof BookFriendActivity) {
                        ((BookFriendActivity) hostContext).setHelpVisible(loadMoreShown);
                    }

                } catch (Exception ignore) {
                }
            }
        });

        topicViewModel.getToastMessageLiveData().observe(mActivity, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String value) {
                // Any toast message also stops the refresh spinner.
                setRefreshing(false);
                KMADToast.setToastStrShort(AppContextHolder.getContext(), value);
            }
        });
    }

    /**
     * Changes the tab and requests a refresh right away instead of waiting for resume.
     */
    public void selectTab(String tabType) {
        setTabType(tabType);
        onRefresh();
    }

    @Override
    public boolean haveLazyData(String tag) {
        // Lazy loading sees data once any data or status observer has fired.
        return dataLoaded;
    }

    /**
     * Does nothing for this page.
     */
    @Override
    public void stopLoad(String tag) {

    }

    /**
     * Positions are read on the main thread 50 ms after the call, and the report itself runs on
     * the ThreadExecutor executor.
     */
    public final void scheduleExposureReport() {
        AppContextHolder.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (layoutManager == null) {
                    return;
                }
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // The task copies the topic list and scope bounds in its constructor, still on the
                // main thread, before it moves to the executor.
                ThreadExecutor.getExecutor().execute(new BookFriendExposureTask(bookFriendItem, firstCompletelyVisibleItemPosition, lastVisibleItemPosition));
            }
        }, 50L);
    }

    /**
     * The task copies the list itself but not the entities, so the counted flags set in run change
     * the same objects the adapter holds.
     */
    public static class BookFriendExposureTask implements Runnable {

        public CopyOnWriteArrayList<BookFriendResponse.BookFriendEntity> entries = new CopyOnWriteArrayList<>();
        public int firstVisiblePosition;
        public int lastVisiblePosition;
        public int scopeStartPosition;
        public int scopeEndPosition;

        /**
         * A null delegate or empty data leaves entries empty, and run then returns at once.
         */
        public BookFriendExposureTask(BookFriendItem bookFriendItem, int firstCompletelyVisiblePosition, int lastVisiblePosition) {
            if (bookFriendItem == null) {
                return;
            }
            if (!TextUtil.isNotEmpty(bookFriendItem.getData())) {
                return;
            }
            List<BookFriendResponse.BookFriendEntity> bookFriendEntities = bookFriendItem.getData();
            entries.addAll(bookFriendEntities);
            this.firstVisiblePosition = firstCompletelyVisiblePosition;
            this.lastVisiblePosition = lastVisiblePosition;
            this.scopeStartPosition = bookFriendItem.getScopeStartPosition();
            this.scopeEndPosition = bookFriendItem.getScopeEndPosition();
        }

        @Override
        public void run() {
            try {
                if (TextUtil.isEmpty(entries)) {
                    return;
                }
                // 换算为数据列表中的下标
                if (firstVisiblePosition <= scopeStartPosition) {
                    // Adapter positions are turned into list indices by subtracting
                    // scopeStartPosition; a first position at or before the scope start clamps to
                    // index 0. With scope 1 to 20 and a first position of 0, the index is 0.
                    firstVisiblePosition = 0;
                } else {
                    firstVisiblePosition = (firstVisiblePosition - scopeStartPosition);
                }

                // A last position beyond the scope, such as 21 with scope 1 to 20, clamps to 20 -
                // 1 = 19; a last position of 7 becomes 6.
                if (lastVisiblePosition <= scopeEndPosition) {
                    lastVisiblePosition = (lastVisiblePosition - scopeStartPosition);
                } else {
                    lastVisiblePosition = (scopeEndPosition - scopeStartPosition);
                }

                //防止数据变化，造成的问题
                if (firstVisiblePosition >= 0 && lastVisiblePosition < entries.size() && firstVisiblePosition <= lastVisiblePosition) {
                    // The bounds check above keeps subList from throwing when positions and the
                    // snapshot disagree. The last index is included, so 2 and 6 report indices 2
                    // to 6.
                    List<BookFriendResponse.BookFriendEntity> subBookFriendList = new ArrayList<>(entries.subList(firstVisiblePosition, lastVisiblePosition + 1));
                    // 循环判断可见区域的数据是否有上报过，没有上报就上报
                    for (BookFriendResponse.BookFriendEntity subFriend : subBookFriendList) {
                        // Null entries are skipped.
                        if (subFriend == null) {
                            continue;
                        }
                        // The entity is marked before the event is sent, so later reports skip
                        // this same object.
                        if (!subFriend.isCounted()) {
                            subFriend.setCounted(true);
                            HashMap<String, String> subHashMap = new HashMap<>(2);
                            subHashMap.put("booklistid", subFriend.getTopic_id());
                            ClickEventTracker.sendClickEventWithParams("bookfriends_booklist_#_show", subHashMap);
                        }

                    }
                }

            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * A source-only marker for the accepted sortType values; nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BookFriendSortType {
        String SORT_DEFAULT = "0";
        String SORT_ALTERNATE = "1";
    }

}
