package com.torlebex.qmbook.comment.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmbook.comment.model.entity.FollowPersonEntity;
import com.torlebex.qmbook.comment.model.response.BookFriendFollowResponse;
import com.torlebex.qmbook.widget.FastPageLoadView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.model.response.FollowDataResponse;
import com.torlebex.qmuser.model.response.OneClickFollowDataResponse;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;
import com.yzx.delegate.holder.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.BindPhoneManager;

import unnamed.BookCommentDetailItem;
import unnamed.BookFriendFollowDataSource;
import unnamed.ClickEventTracker;
import unnamed.FooterItemDelegate;
import unnamed.LoginRequestBuilder;
import unnamed.R;
import unnamed.RxSchedulers;
import unnamed.StaticFootItem;

/**
 * The "follow" page of the book-friend circle: what the followed users posted, page by page
 * (pull to refresh, load more at the end). Page status: 1 loading, 2 shown, 3 empty, 4 error.
 */
public class BookFriendFollowView extends FastPageLoadView implements SwipeRefreshLayout.OnRefreshListener {
    public final BookFriendFollowDataSource dataSource = new BookFriendFollowDataSource();
    public RecyclerView recyclerView;
    public RecyclerDelegateAdapter adapter;
    public BookCommentDetailItem dynamicItem;
    public FooterItemDelegate footerItem;
    /** Users to follow: all at once (checked rows and the button below them) or one by one. */
    public OneClickFollowAdapter oneClickItem;
    public StaticFootItem oneClickButtonItem;
    public RecommendFollowAdapter recommendItem;
    public String nextId = "";
    public boolean dataLoaded;
    public Disposable loading;

    public BookFriendFollowView(@NonNull Context context) {
        super(context);
    }

    @Override
    public View createPageContent() {
        setEnabled(true);
        setOnRefreshListener(this);
        return LayoutInflater.from(getContext()).inflate(R.layout.book_friend_pager_view, null, false);
    }

    @Override
    public int circleColor() {
        return R.color.standard_fill_fcc800;
    }

    public final void initView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerDelegateAdapter(getContext());
        dynamicItem = new BookCommentDetailItem();
        footerItem = new FooterItemDelegate();
        footerItem.setFooterStatus(5);
        int width = getResources().getDisplayMetrics().widthPixels;
        oneClickItem = new OneClickFollowAdapter(width);
        oneClickButtonItem = new StaticFootItem(R.layout.book_friend_oneclick_follow_button, 0) {
            @Override
            public void convert(@NonNull ViewHolder holder) {
                holder.itemView.setOnClickListener(v -> followChecked());
            }
        };
        recommendItem = new RecommendFollowAdapter(width);
        recommendItem.setFollowListener(this::follow);
        adapter.registerItem(oneClickItem).registerItem(oneClickButtonItem).registerItem(dynamicItem)
                .registerItem(recommendItem).registerItem(footerItem);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1) && TextUtil.isNotEmpty(nextId)) {
                    load(false);
                }
            }
        });
    }

    @Override
    public void loadData(String tabId) {
        // The first status builds the page's content, which initView looks up.
        setLoadStatus(KMLoadStatusView.LOADING);
        initView();
        load(true);
        ClickEventTracker.sendClickEvent("bookfriends_following_#_open");
    }

    @Override
    public void onRefresh() {
        if (loading != null && !loading.isDisposed()) {
            setRefreshing(false);
            return;
        }
        initView();
        load(true);
    }

    public final void load(final boolean first) {
        if (loading != null && !loading.isDisposed()) {
            return;
        }
        if (!first) {
            footerItem.setFooterStatus(2);
        }
        loading = (first ? dataSource.getData() : dataSource.fetchFollowPage(nextId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show(first, response), throwable -> {
                    setRefreshing(false);
                    if (first) {
                        setLoadStatus(KMLoadStatusView.NO_NETWORK);
                    } else {
                        footerItem.setFooterStatus(3);
                    }
                });
    }

    public final void show(boolean first, BookFriendFollowResponse response) {
        setRefreshing(false);
        dataLoaded = true;
        BookFriendFollowResponse.BookFriendFollowData data = response.getData();
        if (data == null || data.getDynamics_list() == null) {
            setLoadStatus(first ? 4 : 2);
            return;
        }
        nextId = data.getNext_id();
        if (first) {
            dynamicItem.setData(new ArrayList<BaseBookCommentEntity>(data.getDynamics_list()));
            oneClickItem.setData(data.getOneclick_follow_list());
            oneClickButtonItem.setCount(oneClickItem.getCount() > 0 ? 1 : 0);
            recommendItem.setData(data.getRecommend_follow_list());
            setLoadStatus(dynamicItem.getCount() + oneClickItem.getCount() + recommendItem.getCount() == 0 ? 3 : 2);
        } else {
            dynamicItem.addData(new ArrayList<BaseBookCommentEntity>(data.getDynamics_list()));
        }
        footerItem.setFooterStatus(TextUtil.isNotEmpty(nextId) ? 1 : 4);
        adapter.notifyDataSetChanged();
    }

    /**
     * Follows (or unfollows) one recommended user; the row shows the state the server answers.
     */
    public void follow(String uid, boolean follow) {
        BindPhoneManager.getInstance().followUser(uid, follow ? "1" : "0").subscribe(response -> {
            if (response instanceof FollowDataResponse && ((FollowDataResponse) response).getData() != null) {
                setFollowStatus(recommendItem.getData(), uid, ((FollowDataResponse) response).getData().getFollow_status());
            }
        }, throwable -> {
        });
    }

    /**
     * Follows every checked user of the one-click list that is not followed yet.
     */
    public void followChecked() {
        List<String> uids = new ArrayList<>();
        for (FollowPersonEntity person : oneClickItem.getData()) {
            if (person.isCheck() && !person.isFollowed()) {
                uids.add(person.getUid());
            }
        }
        if (uids.isEmpty()) {
            return;
        }
        LoginRequestBuilder params = new LoginRequestBuilder();
        params.put("uids", TextUtils.join(",", uids));
        ApiManager.getInstance().createApi(UserServiceApi.class).oneClickFollowUser(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((OneClickFollowDataResponse response) -> {
                    if (response.getData() != null && response.getData().getList() != null) {
                        for (OneClickFollowDataResponse.OneClickFollowData.FollowEntity followed : response.getData().getList()) {
                            setFollowStatus(oneClickItem.getData(), followed.getUid(), followed.getFollow_status());
                        }
                    }
                }, throwable -> {
                });
    }

    public final void setFollowStatus(List<FollowPersonEntity> people, String uid, String followStatus) {
        for (int i = 0; people != null && i < people.size(); i++) {
            if (people.get(i).getUid().equals(uid)) {
                people.get(i).setFollow_status(followStatus);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopLoad(String tabId) {
        if (loading != null) {
            loading.dispose();
        }
    }

    @Override
    public boolean haveLazyData(String tabId) {
        return dataLoaded;
    }
}
