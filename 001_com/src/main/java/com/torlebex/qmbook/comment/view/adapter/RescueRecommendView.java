/*
 * Shows the recommend tab as a pull-to-refresh list fed by a BookFriendRescueViewModel, built like
 * the invite tab but with recommend rows and no login step. loadData wires the list, gets an
 * activity-scoped view model under its own key, requests the first page and then subscribes to the
 * view model's LiveData. The observers replace or append rows, update the footer and page status,
 * and stop the spinner. Reaching the bottom, pulling down and the empty-view button each request
 * more rows through loadRecommendList.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmbook.comment.viewmodel.BookFriendRescueViewModel;
import com.torlebex.qmbook.widget.FastPageLoadView;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentSpans;
import unnamed.FooterItemDelegate;
import unnamed.NetworkUtils2;
import unnamed.RecommendItemDelegate;

/**
 * Only a three-argument constructor exists, which is why the ViewConstructor lint check is
 * suppressed.
 */
@SuppressLint("ViewConstructor")
public class RescueRecommendView extends FastPageLoadView implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;

    public RecyclerView recyclerView;

    public RecyclerDelegateAdapter adapter;

    public RecommendItemDelegate recommendItem;

    public FooterItemDelegate footerItem;

    public BookFriendRescueViewModel viewModel;

    public KMMainEmptyDataView emptyView;

    /**
     * Set true by the page and load-status observers and returned by haveLazyData, so it stays
     * false if loadData returned early.
     */
    public boolean hasLoaded = false;

    /**
     * Has no default, so a null tab type stays null here, unlike in the invite view; when built
     * through the pager adapter it is never null.
     */
    public String tabType;

    /**
     * Stays null when a null topic id is given, and is passed to requests as it is.
     */
    public String topicId;


    @Override
    public View createPageContent() {
        setEnabled(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.book_friend_pager_view, null, false);
        setOnRefreshListener(this);
        // The spinner's end offset is dp_40 plus dp_50 in pixels, so it moves exactly dp_40 past
        // its dp_50 start.
        int dpAll = KMScreenUtil.getDimensPx(context, R.dimen.dp_40) + KMScreenUtil.getDimensPx(context, R.dimen.dp_50);
        // Any exception from the offset setup is swallowed, so the content is still returned.
        try {
            setProgressViewOffset(false, KMScreenUtil.getDimensPx(context, R.dimen.dp_50), dpAll);
            setHeaderViewOffsetForSimpleStyle(KMScreenUtil.getDimensPx(context, R.dimen.dp_40));
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public int circleColor() {
        // The spinner circle is transparent when the simple swipe style is fitted, and the
        // standard fill color otherwise.
        return BaseSwipeRefreshLayoutV2.isSimpleStyleFitted() ? R.color.transparent : R.color.standard_fill_fcc800;
    }


    public RescueRecommendView(Context context, String tabType, String topicId) {
        super(context);
        this.context = context;
        if (tabType != null) {
            this.tabType = tabType;
        }
        if (topicId != null) {
            this.topicId = topicId;
        }
    }

    @Override
    public void stopLoad(String tag) {

    }

    @Override
    public boolean haveLazyData(String tag) {
        return hasLoaded;
    }


    public final void initEmptyView() {
        // Stores the empty view that the status-3 observer later writes into.
        emptyView = getLoadStatusLayout().getEmptyDataView();
        emptyView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the fast-click window are ignored.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Without a network, a retry toast is shown and nothing is requested.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastIntShort(AppContextHolder.getContext(), R.string.net_request_error_retry);
                    return;
                }
                // Any user can retry: the loading state is shown and the list is requested with no
                // login step.
                setLoadStatus(KMLoadStatusView.LOADING);
                viewModel.loadRecommendList(false, tabType, topicId, false);
            }
        });

        CommentSpans.setConnectionErrorText(emptyView.getNetDiagnosisButton(), getClass().getSimpleName());
    }

    /**
     * 初始化View
     */
    public final void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Top padding here is dp_42, where the invite tab uses dp_48.
        recyclerView.setPadding(0, KMScreenUtil.getDimensPx(context, R.dimen.dp_42), 0, 0);

        adapter = new RecyclerDelegateAdapter(context);
        recommendItem = new RecommendItemDelegate(tabType);
        footerItem = new FooterItemDelegate();
        adapter.registerItem(recommendItem).registerItem(footerItem);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 滑到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when a drag starts and when scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // viewModel is null until loadData assigns it after initView;
                    // canScrollVertically(1) returning false means the last row is already
                    // visible.
                    if (viewModel != null && viewModel.hasMoreData() && !recyclerView.canScrollVertically(1)) {
                        viewModel.loadRecommendList(false, tabType, topicId, false);
                        // The footer is set to status 2 at once, until the footer observer
                        // receives a newer status.
                        footerItem.setFooterStatus(2);
                    }
                }
            }
        });
        initEmptyView();
    }

    @Override
    public void loadData(String tag) {

        // Both guards return before anything is built, leaving hasLoaded false.
        if (this.context == null) {
            return;
        }
        if (!(this.context instanceof BaseProjectActivity)) {
            return;
        }

        // initView runs first so that emptyView, the adapter and the delegates exist before the
        // observers use them.
        initView();
        // The key TAB_RECOMMEND keeps this instance separate from the invite tab's view model in
        // the same activity; the list type is "1" here, where the invite tab uses "2".
        viewModel = new ViewModelProvider((BaseProjectActivity) getContext()).get("TAB_RECOMMEND", BookFriendRescueViewModel.class);
        viewModel.setListType("1").setTopicId(topicId).setTabType(tabType);

        // The request starts before observeData, but LiveData hands its latest value to an
        // observer once it is active, so a result already set by then is still delivered.
        setLoadStatus(KMLoadStatusView.LOADING);
        viewModel.loadRecommendList(true, tabType, topicId, false);

        observeData((BaseProjectActivity) getContext());
        // Sent on every call to loadData that passes the guards.
        ClickEventTracker.sendClickEvent("save_default_#_open");
    }

    /**
     * 监听数据刷新
     */
    public final void observeData(BaseProjectActivity mActivity) {

        // Observers are bound to the activity's lifecycle; the first page replaces all rows.
        viewModel.getFirstPageLiveData().observe(mActivity, new Observer<List<BookFriendResponse.BookFriendEntity>>() {
            @Override
            public void onChanged(List<BookFriendResponse.BookFriendEntity> entityList) {
                setRefreshing(false);
                hasLoaded = true;
                recommendItem.setData(entityList);
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.getMorePageLiveData().observe(mActivity, new Observer<List<BookFriendResponse.BookFriendEntity>>() {
            @Override
            public void onChanged(List<BookFriendResponse.BookFriendEntity> entityList) {
                setRefreshing(false);
                hasLoaded = true;
                // More pages are appended after the existing rows.
                recommendItem.addData(entityList);
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.getFooterStatusLiveData().observe(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // A null status is ignored and the footer keeps its current state.
                if (status != null) {
                    footerItem.setFooterStatus(status);
                }
            }
        });

        viewModel.getLoadStatusLiveData().observe(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                setRefreshing(false);
                hasLoaded = true;
                if (status != null) {
                    // Status 3 becomes the EMPTY state with its own text, and every other status
                    // is passed on unchanged; a null status still stops the spinner and sets
                    // hasLoaded.
                    if (status != 3) {
                        setLoadStatus(status);
                    } else {
                        setLoadStatus(KMLoadStatusView.EMPTY);
                        emptyView.setEmptyDataText("暂无内容");
                    }
                }
            }
        });

        viewModel.getToastLiveData().observe(mActivity, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Any message also ends the refresh spinner before it is shown as a short toast.
                setRefreshing(false);
                KMADToast.setToastStrShort(AppContextHolder.getContext(), s);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-down before loadData, or while a load is running, only stops the spinner, so no
        // second request starts.
        if (viewModel == null) {
            setRefreshing(false);
            return;
        }
        if (viewModel.isLoading()) {
            setRefreshing(false);
            return;
        }
        viewModel.loadRecommendList(false, tabType, topicId, true);
    }
}
