package com.torlebex.qmuser.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmres.fastviewpager.FastPageView;
import com.torlebex.qmuser.model.entity.FriendResponse;
import com.torlebex.qmuser.model.net.UserServiceApi;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.GlobalErrorObserver;
import unnamed.ModelManager;
import unnamed.PhoneVerifyUtils;

/**
 * One page of the friend list: the fans (kind 1) or the follows (kind 2) of a user, loaded page by
 * page from the friend-list request when the page first shows and when it is scrolled to its end.
 * commonFansCount and isEntryPage are kept as the adapter hands them in.
 */
public class FriendListView extends FastPageView {
    private ListView listView;
    private ArrayAdapter<String> adapter;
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
        listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (loaded && total > 0 && first + visible >= total && nextId != null && !nextId.isEmpty()) {
                    request(false);
                }
            }
        });
        return listView;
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
                            adapter.clear();
                        }
                        for (FriendResponse.FriendEntity friend : data.getList()) {
                            adapter.add(friend.getNickname());
                        }
                        nextId = data.getNext_id();
                        page++;
                        if (dataReadyListener != null) {
                            dataReadyListener.onDataReady(data.getTotal_fans_num(), data.getTotal_follow_num());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                    }
                });
    }
}
