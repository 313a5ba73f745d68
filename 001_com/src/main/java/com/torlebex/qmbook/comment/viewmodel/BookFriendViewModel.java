package com.torlebex.qmbook.comment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmbook.comment.model.response.TopicsSearchResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.CommentApi;
import unnamed.ServiceLocator;

/**
 * The add-topics page's topics of a tab: the recommended ones (/topic/search-default; page status
 * 1 loading, 2 shown, 3 none, 4 error; footer 4 no more) and those matching typed words
 * (/topic/search; no match or an error tells the words to the empty observer).
 */
public class BookFriendViewModel extends ViewModel {
    private final MutableLiveData<List<BookFriendResponse.BookFriendEntity>> topicListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> footerStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> emptyLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void loadRecommendTopics(String tabType) {
        loadStatusLiveData.setValue(1);
        disposables.add(request(api().searchDefaultTopics(tabType)).subscribe(response -> {
            List<BookFriendResponse.BookFriendEntity> topics = topics(response);
            if (TextUtil.isEmpty(topics)) {
                loadStatusLiveData.setValue(3);
                return;
            }
            topicListLiveData.setValue(topics);
            loadStatusLiveData.setValue(2);
            footerStatusLiveData.setValue(4);
        }, throwable -> loadStatusLiveData.setValue(4)));
    }

    public Disposable searchTopics(String tabType, final String word) {
        return request(api().searchTopics(tabType, word)).subscribe(response -> {
            List<BookFriendResponse.BookFriendEntity> topics = topics(response);
            if (TextUtil.isEmpty(topics)) {
                emptyLiveData.setValue(word);
            } else {
                topicListLiveData.setValue(topics);
            }
        }, throwable -> emptyLiveData.setValue(word));
    }

    private static Observable<TopicsSearchResponse> request(Observable<TopicsSearchResponse> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static List<BookFriendResponse.BookFriendEntity> topics(TopicsSearchResponse response) {
        return response == null || response.getData() == null ? null : response.getData().getTopics();
    }

    private static CommentApi api() {
        return ServiceLocator.getDefault().createProxy(CommentApi.class);
    }

    public MutableLiveData<List<BookFriendResponse.BookFriendEntity>> getTopicListLiveData() {
        return topicListLiveData;
    }

    public MutableLiveData<Integer> getLoadStatusLiveData() {
        return loadStatusLiveData;
    }

    public MutableLiveData<Integer> getFooterStatusLiveData() {
        return footerStatusLiveData;
    }

    public MutableLiveData<String> getEmptyLiveData() {
        return emptyLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
