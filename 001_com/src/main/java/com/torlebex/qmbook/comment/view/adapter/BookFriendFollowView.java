package com.torlebex.qmbook.comment.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlebex.qmbook.comment.model.entity.BaseBookCommentEntity;
import com.torlebex.qmbook.comment.model.response.BookFriendFollowResponse;
import com.torlebex.qmbook.widget.FastPageLoadView;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import unnamed.BookCommentDetailItem;
import unnamed.BookFriendFollowDataSource;
import unnamed.ClickEventTracker;
import unnamed.FooterItemDelegate;
import unnamed.R;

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
        adapter.registerItem(dynamicItem).registerItem(footerItem);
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
        initView();
        setLoadStatus(1);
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
                        setLoadStatus(4);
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
            setLoadStatus(data.getDynamics_list().isEmpty() ? 3 : 2);
        } else {
            dynamicItem.addData(new ArrayList<BaseBookCommentEntity>(data.getDynamics_list()));
        }
        footerItem.setFooterStatus(TextUtil.isNotEmpty(nextId) ? 1 : 4);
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
