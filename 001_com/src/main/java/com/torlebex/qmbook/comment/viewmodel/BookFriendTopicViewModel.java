package com.torlebex.qmbook.comment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.CommentApi;
import unnamed.ServiceLocator;

/**
 * The book-friend topic square, page by page (next_id): banners, the first page (replaces the
 * list) and later pages (appended). Page status: 1 loading, 2 shown, 3 empty, 4 no network
 * (error); footer: 2 loading, 1 more to load, 3 failed, 4 no more. The first page also tells
 * whether the follow tab has news (red point); a server error's title goes to the toast LiveData.
 */
public class BookFriendTopicViewModel extends ViewModel {
    private final MutableLiveData<List<BookStoreBannerEntity>> bannerLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<BookFriendResponse.BookFriendEntity>> topicListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<BookFriendResponse.BookFriendEntity>> moreTopicListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> footerStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastMessageLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String tabType;
    private String nextId = "";
    private boolean loading;
    private boolean redPoint;

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    /**
     * @param first   the first page (else the next one)
     * @param refresh a pull to refresh: the page status is not set to loading
     */
    public void requestTopicList(final boolean first, String tabType, String sortType, boolean refresh) {
        if (loading) {
            return;
        }
        final boolean firstPage = first || refresh || TextUtil.isEmpty(nextId);
        loading = true;
        if (firstPage && !refresh) {
            loadStatusLiveData.setValue(1);
        } else if (!firstPage) {
            footerStatusLiveData.setValue(2);
        }
        disposables.add(ServiceLocator.getDefault().createProxy(CommentApi.class)
                .getTopicIndex(TextUtil.replaceNullString(tabType, this.tabType), firstPage ? "" : nextId, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loading = false;
                    BookFriendResponse.BookFriendData data = response.getData();
                    if (data == null || data.getList() == null) {
                        if (response.getErrors() != null) {
                            toastMessageLiveData.setValue(response.getErrors().getTitle());
                        }
                        fail(firstPage);
                        return;
                    }
                    nextId = data.getNext_id();
                    if (firstPage) {
                        redPoint = "1".equals(data.getFollow_red_point());
                        bannerLiveData.setValue(data.getBanners());
                        topicListLiveData.setValue(data.getList());
                        loadStatusLiveData.setValue(data.getList().isEmpty() ? 3 : 2);
                    } else {
                        moreTopicListLiveData.setValue(data.getList());
                    }
                    footerStatusLiveData.setValue(canLoadMore() ? 1 : 4);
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

    public boolean canLoadMore() {
        return TextUtil.isNotEmpty(nextId);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean needShowRedPoint() {
        return redPoint;
    }

    public MutableLiveData<List<BookStoreBannerEntity>> getBannerLiveData() {
        return bannerLiveData;
    }

    public MutableLiveData<List<BookFriendResponse.BookFriendEntity>> getTopicListLiveData() {
        return topicListLiveData;
    }

    public MutableLiveData<List<BookFriendResponse.BookFriendEntity>> getMoreTopicListLiveData() {
        return moreTopicListLiveData;
    }

    public MutableLiveData<Integer> getFooterStatusLiveData() {
        return footerStatusLiveData;
    }

    public MutableLiveData<String> getToastMessageLiveData() {
        return toastMessageLiveData;
    }

    public MutableLiveData<Integer> getLoadStatusLiveData() {
        return loadStatusLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
