/*
 * Shows the recommended topics on the add-topic screen in a vertical list. The view model is
 * scoped to the hosting activity under its own key, and it loads topics for the activity's source
 * id. Three live-data observers feed it back into the view: the topic list goes into the topic
 * delegate, load status goes to the base view's status display, and footer status goes to the
 * footer row. Tapping a topic hands its id and title to the activity. The activity field is set in
 * initViewModel and read by setupAdapter and loadData, so initViewModel has to run first.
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
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.List;

import unnamed.ClickEventTracker;
import unnamed.FooterItemDelegate;
import unnamed.R;
import unnamed.TopicDelegate;

/**
 * description ：添加话题页的推荐话题列表
 */
public class TopicsRecommendView extends BaseBookViewGroup {

    public RecyclerView recyclerView;
    public BookFriendAddTopicsActivity activity;
    public BookFriendViewModel viewModel;
    public TopicDelegate topicAdapter;
    public FooterItemDelegate footerAdapter;

    public TopicsRecommendView(Context context) {
        super(context);
        init();
    }

    @Override
    public boolean needLoadingView() {
        return false;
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
        setupAdapter();
        loadData();
    }

    @Override
    public void initViewModel() {
        if (getContext() instanceof BookFriendAddTopicsActivity) {
            activity = (BookFriendAddTopicsActivity) getContext();
            // The key gives this view its own BookFriendViewModel instance in the activity's
            // store, separate from the "TOPICS_THINK_PAGE" instance used by the suggestion view,
            // so their live data do not mix.
            viewModel = new ViewModelProvider(activity).get("TOPICS_RECOMMEND_PAGE", BookFriendViewModel.class);
            observeViewModel(activity);
        }
    }

    @Override
    public void loadData() {
        // The loading state is shown before the request goes out; the load-status observer
        // replaces it once the view model reports a result.
        notifyLoadStatus(KMLoadStatusView.LOADING);
        viewModel.loadRecommendTopics(activity.getSourceId());
    }

    public final void observeViewModel(BookFriendAddTopicsActivity activity) {
        viewModel.getTopicListLiveData().observe(activity, new Observer<List<BookFriendResponse.BookFriendEntity>>() {
            @Override
            public void onChanged(List<BookFriendResponse.BookFriendEntity> recommendList) {
                // Each emission replaces the delegate's whole data set, and the show event is sent
                // on every emission, not only the first.
                topicAdapter.setData(recommendList);
                ClickEventTracker.sendClickEvent("addbooklist_booklist_recommend_show");
            }
        });
        viewModel.getLoadStatusLiveData().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer updateType) {
                // A null status is ignored, so the current loading state stays on screen.
                if (updateType == null) {
                    return;
                }
                notifyLoadStatus(updateType);
            }
        });
        viewModel.getFooterStatusLiveData().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer footerStatus) {
                if (footerStatus == null) {
                    return;
                }
                // The footer gets one row only the first time a status arrives while it has none;
                // later statuses just update that row, so repeated emissions never add extra rows.
                if (footerAdapter.getCount() == 0) {
                    footerAdapter.setCount(1);
                }
                footerAdapter.setFooterStatus(footerStatus);
            }
        });
    }

    public final void setupAdapter() {
        RecyclerDelegateAdapter adapter = new RecyclerDelegateAdapter(getContext());
        topicAdapter = new TopicDelegate(1);
        // The delegate receives the activity's source id and its already-selected topics; it reads
        // activity, which is only assigned when the context is a BookFriendAddTopicsActivity.
        topicAdapter.setSourceId(activity.getSourceId()).setSelectedTopics(activity.getSelectedTopics());
        topicAdapter.setOnItemClickListener(new TopicDelegate.OnItemClickListener() {
            @Override
            public void onItemClick(BookFriendResponse.BookFriendEntity item) {
                // The selected topic is built from the entity's id and getTitle(), while the
                // suggestion view uses getOriginal_title().
                activity.addTopic(new BookFriendTopicsEntity.BookFriendTopicItem(item.getTopic_id(), item.getTitle()));
            }
        });


        footerAdapter = new FooterItemDelegate();
        // The footer starts in the no-more state until the footer-status observer changes it.
        footerAdapter.setFooterStatusNoMore();
        adapter.registerItem(topicAdapter)
                .registerItem(footerAdapter);
        recyclerView.setAdapter(adapter);
    }

}
