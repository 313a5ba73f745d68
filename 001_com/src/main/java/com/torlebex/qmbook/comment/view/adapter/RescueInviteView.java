/*
 * Shows the invite tab as a pull-to-refresh list fed by a BookFriendRescueViewModel, and builds
 * nothing until loadData runs. loadData wires the RecyclerView with an invite row delegate and a
 * footer delegate, gets the view model from the hosting activity and subscribes to its LiveData.
 * It then either requests the first page or, when no user is signed in, shows a login prompt.
 * Results come back only through the observers, which replace or append rows, set the footer and
 * page status, and stop the refresh spinner. Reaching the bottom, pulling down and the empty-view
 * button each start another load through the view model.
 */
package com.torlebex.qmbook.comment.view.adapter;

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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentSpans;
import unnamed.FooterItemDelegate;
import unnamed.InviteItemDelegate;
import unnamed.NetworkUtils2;
import unnamed.UserManager2;

/**
 * The context must be a BaseProjectActivity for loadData to do anything, since the view model, the
 * LiveData owner and the subscription list all come from that activity.
 */
public class RescueInviteView extends FastPageLoadView implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only by the three-argument constructor; the one-argument constructor leaves it null, so
     * loadData returns at once for a view built that way.
     */
    public Context context;

    public RecyclerView recyclerView;

    public RecyclerDelegateAdapter adapter;

    public InviteItemDelegate inviteItem;

    public FooterItemDelegate footerItem;

    public BookFriendRescueViewModel viewModel;

    public KMMainEmptyDataView emptyView;

    /**
     * Defaults to "2" and is replaced only by a non-null constructor argument; it is passed to the
     * row delegate and to every loadInviteList call.
     */
    public String tabType = "2";

    /**
     * Stays the empty string unless a non-null topic id is given, so requests from this view never
     * receive null here.
     */
    public String topicId = "";

    /**
     * Set true by the first-page, more-page and load-status observers; haveLazyData reports it, so
     * it stays false if loadData returned early.
     */
    public boolean hasLoaded = false;


    @Override
    public View createPageContent() {
        setEnabled(true);
        // Inflated without a parent, so the root's layout params from the XML are not applied at
        // this point.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.book_friend_pager_view, null, false);
        setOnRefreshListener(this);
        // End offset of the refresh spinner is the dp_40 and dp_50 sizes added in pixels, while
        // the start offset is dp_50 alone, so the spinner travels exactly dp_40 further.
        int dpAll = KMScreenUtil.getDimensPx(context, R.dimen.dp_40) + KMScreenUtil.getDimensPx(context, R.dimen.dp_50);
        // Any exception from the offset setup is swallowed, so the inflated content is still
        // returned.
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

    public RescueInviteView(@NonNull Context context) {
        super(context);
    }

    public RescueInviteView(Context context, String tabType, String topicId) {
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

    /**
     * Stores the empty view that showLoginEmptyState and the status-3 observer later write into,
     * so it must run before either of them.
     */
    public final void initEmptyView() {
        emptyView = getLoadStatusLayout().getEmptyDataView();
        emptyView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the fast-click window are ignored.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Without a network, a retry toast is shown and no load starts.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastIntShort(AppContextHolder.getContext(), R.string.net_request_error_retry);
                    return;
                }
                if (UserManager2.getInstance().isUserLogin()) {
                    loadFirstPage();
                } else {
                    // When not signed in, the login flow starts; only a true result passes the
                    // filter and loads the first page, while false results and errors do nothing.
                    Disposable disposable = BindPhoneManager.getInstance().getUserCallWithStart("login", context)
                            .filter(new Predicate<Boolean>() {
                                @Override
                                public boolean test(Boolean aBoolean) throws Exception {
                                    return aBoolean;
                                }
                            }).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    loadFirstPage();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                    ((BaseProjectActivity) context).addSubscription(disposable);
                }
            }
        });

        CommentSpans.setConnectionErrorText(emptyView.getNetDiagnosisButton(), getClass().getSimpleName());
    }

    /**
     * 初始化View
     */
    public final void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setPadding(0, KMScreenUtil.getDimensPx(context, R.dimen.dp_48), 0, 0);

        adapter = new RecyclerDelegateAdapter(context);
        inviteItem = new InviteItemDelegate(tabType);
        footerItem = new FooterItemDelegate();
        adapter.registerItem(inviteItem).registerItem(footerItem);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 滑到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when a drag starts and when scrolling comes to rest, not while the list
                // is settling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // viewModel stays null until loadData assigns it after initView, hence the
                    // guard; canScrollVertically(1) returning false means the last row is already
                    // on screen.
                    if (viewModel != null && viewModel.hasMoreData() && !recyclerView.canScrollVertically(1)) {
                        viewModel.loadInviteList(false, tabType, topicId, false);
                        // The footer is set to status 2 at once; the footer observer replaces it
                        // when the view model publishes a new status.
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

        // initView goes first so that emptyView, the adapter and footerItem exist before any
        // observer or showLoginEmptyState touches them.
        initView();
        // Scoped to the activity, the provider returns the same instance for the key TAB_INVITE on
        // every call in that activity, separate from the one under the recommend tab's key.
        viewModel = new ViewModelProvider((BaseProjectActivity) getContext()).get("TAB_INVITE", BookFriendRescueViewModel.class);
        viewModel.setListType("2").setTopicId(topicId).setTabType(tabType);

        observeData((BaseProjectActivity) getContext());
        // Sent on every call to loadData that passes the guards.
        ClickEventTracker.sendClickEvent("save_invite_#_open");

        // Signed-in users get the loading state and a first request; other users see the login
        // prompt in the empty view and no request is made.
        if (UserManager2.getInstance().isUserLogin()) {
            setLoadStatus(KMLoadStatusView.LOADING);
            viewModel.loadInviteList(true, tabType, topicId, false);
        } else {
            showLoginEmptyState();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down before loadData, or while a load is already running, only stops the spinner,
        // so it is not left spinning and no second request starts.
        if (viewModel == null) {
            setRefreshing(false);
            return;
        }
        if (viewModel.isLoading()) {
            setRefreshing(false);
            return;
        }
        // The spinner is stopped by whichever observer receives the result.
        viewModel.loadInviteList(false, tabType, topicId, true);
    }

    /**
     * 监听数据刷新
     */
    public final void observeData(BaseProjectActivity mActivity) {
        // Each observer is bound to the activity's lifecycle, so updates arrive only while it is
        // started and stop once it is destroyed.
        viewModel.getFirstPageLiveData().observe(mActivity, new Observer<List<BookFriendResponse.BookFriendEntity>>() {
            @Override
            public void onChanged(List<BookFriendResponse.BookFriendEntity> entityList) {
                setRefreshing(false);
                hasLoaded = true;
                // The first page replaces all rows; the more-page observer below appends instead.
                inviteItem.setData(entityList);
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.getMorePageLiveData().observe(mActivity, new Observer<List<BookFriendResponse.BookFriendEntity>>() {
            @Override
            public void onChanged(List<BookFriendResponse.BookFriendEntity> entityList) {
                setRefreshing(false);
                hasLoaded = true;
                inviteItem.addData(entityList);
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
                    // is passed to setLoadStatus unchanged; a null status still stops the spinner
                    // and sets hasLoaded.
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
                // Any message from the view model also ends the refresh spinner before it is shown
                // as a short toast.
                setRefreshing(false);
                KMADToast.setToastStrShort(AppContextHolder.getContext(), s);
            }
        });
    }


    public final void showLoginEmptyState() {
        // Returns while initView has not yet run, because emptyView is still null then.
        if (emptyView == null) {
            return;
        }
        setLoadStatus(KMLoadStatusView.REMOVED);
        // Button and text switch to the login prompt; the click listener from initEmptyView then
        // starts the login flow for a signed-out user.
        emptyView.setEmptyDataButton(context.getString(R.string.bookstore_go_login_now));
        emptyView.setEmptyDataText(context.getString(R.string.bookstore_invite_not_login_text));
    }

    public final void loadFirstPage() {
        // Used by both empty-button paths: it shows the loading state and requests with the same
        // arguments as a load started by scrolling.
        setLoadStatus(KMLoadStatusView.LOADING);
        viewModel.loadInviteList(false, tabType, topicId, false);
    }
}
