package com.torlebex.qmuser.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmres.fastviewpager.FastPageView;
import com.torlebex.qmuser.model.entity.FriendResponse;
import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.model.response.FollowDataResponse;
import com.torlebex.qmuser.view.adapter.items.FriendListFooterItem;
import com.torlebex.qmuser.view.adapter.items.FriendListItem;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.BindPhoneManager;
import unnamed.GlobalErrorObserver;
import unnamed.ModelManager;
import unnamed.PhoneVerifyUtils;

/**
 * One page of the friend list: the fans (kind 1) or the follows (kind 2) of a user, loaded page by
 * page from the friend-list request when the page first shows and when it is scrolled to its end,
 * as FriendListItem rows with a FriendListFooterItem. A row's follow button follows or unfollows
 * that user. commonFansCount and isEntryPage are kept as the adapter hands them in.
 */
public class FriendListView extends FastPageView {
    private RecyclerDelegateAdapter adapter;
    private FriendListItem friendItem;
    private FriendListFooterItem footerItem;
    private int kind;
    private String uid;
    private String authorId;
    private String commonFansCount;
    private boolean isEntryPage;
    private String nextId;
    private int page;
    private boolean loading;
    private boolean loaded;
    private Disposable request;
    private FriendListAdapter.OnDataReadyListener dataReadyListener;

    public FriendListView(@NonNull Context context, int kind, String uid, String authorId, String commonFansCount, boolean isEntryPage) {
        super(context);
        this.kind = kind;
        this.uid = uid;
        this.authorId = authorId;
        this.commonFansCount = commonFansCount;
        this.isEntryPage = isEntryPage;
    }

    public void setDataReadyListener(FriendListAdapter.OnDataReadyListener dataReadyListener) {
        this.dataReadyListener = dataReadyListener;
    }

    @Override
    public View createContentView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        friendItem = new FriendListItem(PhoneVerifyUtils.getUserId().equals(uid), kind == 1);
        friendItem.setOnItemClickListener(new FriendListItem.OnItemClickListener() {
            @Override
            public void onItemClick(FriendResponse.FriendEntity friendEntity) {
                follow(friendEntity);
            }
        });
        footerItem = new FriendListFooterItem();
        adapter = new RecyclerDelegateAdapter(getContext());
        adapter.registerItem(friendItem).registerItem(footerItem);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (loaded && !view.canScrollVertically(1) && nextId != null && !nextId.isEmpty()) {
                    request(false);
                }
            }
        });
        return recyclerView;
    }

    /**
     * Follows the row's user, or unfollows one already followed; the row shows the status the
     * request answers.
     */
    private void follow(final FriendResponse.FriendEntity friendEntity) {
        BindPhoneManager.getInstance().followUser(friendEntity.getUid(), friendEntity.isFollowed() ? "0" : "1")
                .subscribe(new GlobalErrorObserver<Object>() {
                    @Override
                    public void doOnNext(Object response) {
                        FollowDataResponse.FollowData data = ((FollowDataResponse) response).getData();
                        if (data != null) {
                            friendEntity.setFollow_status(data.getFollow_status());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public int circleColor() {
        return 0;
    }

    @Override
    public void loadData(String tag) {
        if (!loaded) {
            request(true);
        }
    }

    @Override
    public void stopLoad(String tag) {
        if (request != null) {
            request.dispose();
        }
        loading = false;
    }

    @Override
    public boolean haveLazyData(String tag) {
        return loaded;
    }

    private void request(final boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        if (refresh) {
            nextId = "";
            page = 1;
        }
        footerItem.setFooterStatus(2);
        String isSelf = PhoneVerifyUtils.getUserId().equals(uid) ? "1" : "0";
        request = ModelManager.getInstance().getApi(UserServiceApi.class)
                .getFriendList(isSelf, uid, authorId, String.valueOf(kind), nextId, String.valueOf(page))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new GlobalErrorObserver<BaseGenericResponse<FriendResponse>>() {
                    @Override
                    public void doOnNext(BaseGenericResponse<FriendResponse> response) {
                        loading = false;
                        loaded = true;
                        FriendResponse data = response.getData();
                        if (data == null) {
                            return;
                        }
                        if (refresh) {
                            friendItem.setData(new ArrayList<FriendResponse.FriendEntity>());
                        }
                        friendItem.addData(data.getList());
                        nextId = data.getNext_id();
                        page++;
                        footerItem.setCount(friendItem.getCount() > 0 ? 1 : 0);
                        footerItem.setFooterStatus(nextId.isEmpty() ? 4 : 1);
                        adapter.notifyDataSetChanged();
                        if (dataReadyListener != null) {
                            dataReadyListener.onDataReady(data.getTotal_fans_num(), data.getTotal_follow_num());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                        footerItem.setFooterStatus(3);
                    }
                });
    }
}
