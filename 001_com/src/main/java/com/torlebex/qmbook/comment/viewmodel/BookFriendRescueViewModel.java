package com.torlebex.qmbook.comment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.CommentApi;
import unnamed.ServiceLocator;

/**
 * The book-friend rescue plan's lists, page by page (next_id): the recommended topics (list type
 * "1", /topic/rescue) and my invites ("2", /topic/my-invite). Page status: 1 loading, 2 shown,
 * 3 empty, 4 error; footer: 2 loading, 1 more, 3 failed, 4 no more.
 */
public class BookFriendRescueViewModel extends ViewModel {
    private final MutableLiveData<List<BookFriendResponse.BookFriendEntity>> firstPageLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<BookFriendResponse.BookFriendEntity>> morePageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> footerStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String listType = "1";
    private String topicId;
    private String tabType;
    private String nextId = "";
    private boolean loading;

    public BookFriendRescueViewModel setListType(String listType) {
        this.listType = listType;
        return this;
    }

    public BookFriendRescueViewModel setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public BookFriendRescueViewModel setTabType(String tabType) {
        this.tabType = tabType;
        return this;
    }

    public void loadRecommendList(boolean first, String tabType, String topicId, boolean refresh) {
        load(first, refresh, api().rescueTopic(tabType, topicId, page(first, refresh)));
    }

    public void loadInviteList(boolean first, String tabType, String topicId, boolean refresh) {
        load(first, refresh, api().getMyInvite(tabType, topicId, page(first, refresh)));
    }

    private String page(boolean first, boolean refresh) {
        return first || refresh ? "" : nextId;
    }

    private void load(boolean first, boolean refresh, Observable<BookFriendResponse> call) {
        if (loading) {
            return;
        }
        loading = true;
        final boolean firstPage = first || refresh || TextUtil.isEmpty(nextId);
        if (first) {
            loadStatusLiveData.setValue(1);
        } else if (!firstPage) {
            footerStatusLiveData.setValue(2);
        }
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loading = false;
                    BookFriendResponse.BookFriendData data = response.getData();
                    if (data == null || data.getList() == null) {
                        if (response.getErrors() != null) {
                            toastLiveData.setValue(response.getErrors().getTitle());
                        }
                        fail(firstPage);
                        return;
                    }
                    nextId = data.getNext_id();
                    if (firstPage) {
                        firstPageLiveData.setValue(data.getList());
                        loadStatusLiveData.setValue(data.getList().isEmpty() ? 3 : 2);
                    } else {
                        morePageLiveData.setValue(data.getList());
                    }
                    footerStatusLiveData.setValue(hasMoreData() ? 1 : 4);
                }, throwable -> {
                    loading = false;
                    fail(firstPage);
                }));
    }

    private void fail(boolean firstPage) {
        if (firstPage) {
            loadStatusLiveData.setValue(4);
        } else {
            footerStatusLiveData.setValue(3);
        }
    }

    public boolean hasMoreData() {
        return TextUtil.isNotEmpty(nextId);
    }

    public boolean isLoading() {
        return loading;
    }

    private static CommentApi api() {
        return ServiceLocator.getDefault().createProxy(CommentApi.class);
    }

    public MutableLiveData<List<BookFriendResponse.BookFriendEntity>> getFirstPageLiveData() {
        return firstPageLiveData;
    }

    public MutableLiveData<List<BookFriendResponse.BookFriendEntity>> getMorePageLiveData() {
        return morePageLiveData;
    }

    public MutableLiveData<Integer> getFooterStatusLiveData() {
        return footerStatusLiveData;
    }

    public MutableLiveData<Integer> getLoadStatusLiveData() {
        return loadStatusLiveData;
    }

    public MutableLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
