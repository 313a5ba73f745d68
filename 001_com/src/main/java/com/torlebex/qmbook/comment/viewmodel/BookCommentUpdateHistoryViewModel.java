package com.torlebex.qmbook.comment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.comment.model.response.BookCommentResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.CommentApi;
import unnamed.ServiceLocator;

/**
 * A comment's edit history, page by page (next_id). The first page goes to the list LiveData and
 * sets the page status (2 shown, 3 empty, 5 error); later pages are appended. Footer: 1 more to
 * load, 3 failed, 4 no more.
 */
public class BookCommentUpdateHistoryViewModel extends ViewModel {
    private final MutableLiveData<BookCommentResponse> commentListLiveData = new MutableLiveData<>();
    private final MutableLiveData<BookCommentResponse> moreCommentListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> footerStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String bookId;
    private String commentId;
    private String nextId = "";
    private boolean loading;

    public BookCommentUpdateHistoryViewModel setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookCommentUpdateHistoryViewModel setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    public void loadCommentList(final boolean firstLoad, String bookId, String commentId) {
        if (loading) {
            return;
        }
        loading = true;
        disposables.add(ServiceLocator.getDefault().createProxy(CommentApi.class)
                .getCommentHistory(bookId, commentId, firstLoad ? "" : nextId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loading = false;
                    BookCommentResponse data = response.getData();
                    if (data == null || data.getComment_list() == null) {
                        if (firstLoad) {
                            loadStatusLiveData.setValue(5);
                        } else {
                            footerStatusLiveData.setValue(3);
                        }
                        return;
                    }
                    nextId = data.getNext_id();
                    if (firstLoad) {
                        if (data.getComment_list().isEmpty()) {
                            loadStatusLiveData.setValue(3);
                            return;
                        }
                        commentListLiveData.setValue(data);
                    } else {
                        moreCommentListLiveData.setValue(data);
                    }
                    footerStatusLiveData.setValue(TextUtil.isNotEmpty(nextId) ? 1 : 4);
                }, throwable -> {
                    loading = false;
                    if (firstLoad) {
                        loadStatusLiveData.setValue(5);
                    } else {
                        footerStatusLiveData.setValue(3);
                    }
                }));
    }

    public String getNextId() {
        return nextId;
    }

    public MutableLiveData<BookCommentResponse> getCommentListLiveData() {
        return commentListLiveData;
    }

    public MutableLiveData<BookCommentResponse> getMoreCommentListLiveData() {
        return moreCommentListLiveData;
    }

    public MutableLiveData<Integer> getFooterStatusLiveData() {
        return footerStatusLiveData;
    }

    public MutableLiveData<Integer> getLoadStatusLiveData() {
        return loadStatusLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
