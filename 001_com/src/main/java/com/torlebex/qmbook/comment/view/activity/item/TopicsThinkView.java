/*
 * Shows topic suggestions as the user types on the add-topic screen. requestSearch posts each
 * keyword onto the list view's message queue and into a PublishSubject. The subject is debounced,
 * so only the last keyword before a 200 ms pause reaches search. search cancels the previous
 * search subscription and starts a new one through the view model. Results make the list visible,
 * scroll it to the top and fill it, while an emission on the empty live data hides the list.
 */
package com.torlebex.qmbook.comment.view.activity.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookViewGroup;
import com.torlebex.qmbook.comment.model.entity.BookFriendTopicsEntity;
import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmbook.comment.view.activity.BookFriendAddTopicsActivity;
import com.torlebex.qmbook.comment.viewmodel.BookFriendViewModel;
import com.torlebex.qmbook.search.model.entity.SearchThinkParam;
import com.yzx.delegate.RecyclerDelegateAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdapterItem;
import unnamed.ClickEventTracker;
import unnamed.FooterItemDelegate;
import unnamed.GlobalErrorObserver;
import unnamed.R;
import unnamed.TopicDelegate;

/**
 * description ：话题搜索联想
 */
public class TopicsThinkView extends BaseBookViewGroup {

    public RecyclerView recyclerView;
    public TopicDelegate thinkAdapter;
    public BookFriendAddTopicsActivity activity;
    public BookFriendViewModel viewModel;

    public PublishSubject<SearchThinkParam> searchSubject;
    public Disposable disposable;
    /**
     * Set after the first result list so the search-show event is sent at most once per view
     * instance.
     */
    public boolean searchShown = false;
    public RecyclerDelegateAdapter adapter;

    public TopicsThinkView(Context context) {
        super(context);
        init();
    }

    @Override
    public boolean needEmptyView() {
        return false;
    }

    /**
     * Left empty: nothing loads until a keyword arrives through requestSearch.
     */
    @Override
    public void loadData() {

    }

    @Override
    public View createContentView(@androidx.annotation.Nullable ViewGroup container) {
        View bookShelf = LayoutInflater.from(getContext()).inflate(R.layout.book_friend_bookshelf_choose_fragment, container, false);
        recyclerView = bookShelf.findViewById(R.id.bookshelf_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return bookShelf;
    }

    @Override
    public void initView() {
        // The adapter is built with the activity as its context, so initViewModel must already
        // have assigned activity.
        adapter = new RecyclerDelegateAdapter(activity);
        thinkAdapter = new TopicDelegate(2);
        thinkAdapter.setSourceId(activity.getSourceId()).setSelectedTopics(activity.getSelectedTopics());
        thinkAdapter.setOnItemClickListener(new TopicDelegate.OnItemClickListener() {
            @Override
            public void onItemClick(BookFriendResponse.BookFriendEntity item) {
                // Uses the entity's original title rather than getTitle(), unlike the recommend
                // list.
                activity.addTopic(new BookFriendTopicsEntity.BookFriendTopicItem(item.getTopic_id(), item.getOriginal_title()));
            }
        });

        AdapterItem footerAdapter = new FooterItemDelegate();
        footerAdapter.setFooterStatusNoMore();
        adapter.registerItem(thinkAdapter)
                .registerItem(footerAdapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewModel() {
        if (getContext() instanceof BookFriendAddTopicsActivity) {
            activity = (BookFriendAddTopicsActivity) getContext();
            viewModel = new ViewModelProvider(activity).get("TOPICS_THINK_PAGE", BookFriendViewModel.class);
            observeViewModel(activity);

            searchSubject = PublishSubject.create();
            // For example, if "a", "ab" and "abc" arrive less than 200 ms apart, only "abc" is
            // searched, 200 ms after it arrived. The subscription is registered with
            // addDisposable.
            addDisposable(searchSubject.debounce(200, TimeUnit.MILLISECONDS)
                    .subscribeWith(new GlobalErrorObserver<SearchThinkParam>() {
                        @Override
                        public void doOnNext(SearchThinkParam param) {
                            search(param);
                        }
                    }));
        }
    }

    public final void observeViewModel(BookFriendAddTopicsActivity activity) {
        viewModel.getTopicListLiveData().observe(activity, new Observer<List<BookFriendResponse.BookFriendEntity>>() {
            @Override
            public void onChanged(List<BookFriendResponse.BookFriendEntity> thinkList) {
                // The list may have been hidden by an earlier empty result, so it is made visible
                // again whenever a new list arrives.
                recyclerView.setVisibility(VISIBLE);
                // Scrolls back to the top so a new suggestion list starts at its first item
                // instead of the old scroll offset.
                recyclerView.smoothScrollToPosition(0);
                thinkAdapter.setData(thinkList);
                adapter.notifyDataSetChanged();
                if (!searchShown) {
                    searchShown = true;
                    ClickEventTracker.sendClickEvent("addbooklist_booklist_search_show");
                }
            }
        });
        viewModel.getEmptyLiveData().observe(activity, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any emission hides the list whatever the string holds; the next result list
                // shows it again.
                hideList();
            }
        });
    }


    public void requestSearch(final String keyword) {
        // Before createContentView runs, recyclerView is null and the keyword is dropped. post
        // defers the onNext until the view's queue runs it. searchSubject exists only when the
        // context was a BookFriendAddTopicsActivity.
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    searchSubject.onNext(new SearchThinkParam(null, keyword));
                }
            });
        }
    }

    public void search(SearchThinkParam param) {
        // Disposing the previous subscription first means only the newest keyword's search stays
        // subscribed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = viewModel.searchTopics(activity.getSourceId(), param.getWord());
        addDisposable(disposable);
    }


    public void hideList() {
        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
        }
    }

}
