package com.torlebex.qmbook.ranking.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookLazyLoadFragment;
import com.torlebex.qmbook.classify.view.adapter.ClassifyBookListAdapter;
import com.torlebex.qmbook.ranking.model.entity.RankingResponse;
import com.torlebex.qmbook.ranking.view.widget.ranking.RankingSlidAdapter;
import com.torlebex.qmbook.ranking.view.widget.ranking.RankingSlideListView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import unnamed.ClickEventTracker;
import unnamed.CommentNavigator;
import unnamed.R;
import unnamed.RankingApi;
import unnamed.ServiceLocator;
import unnamed.StatisticHandler;

/**
 * One page of the ranking pager (a reading-preference tab): the rank types on the side, the books of
 * the chosen one beside them. The chosen rank type is kept in the pager's saved data.
 */
public class BaseRankingFragment extends BaseBookLazyLoadFragment implements StatisticHandler {
    public String tabType;
    public String rankType;
    public HashMap<String, String> savedData;
    public RankingSlideListView<RankingResponse.CategoryEntity> rankListView;
    public RecyclerView bookListView;
    public TextView updateTimeView;
    public ClassifyBookListAdapter bookAdapter;
    public boolean pageListenerAdded;

    public static BaseRankingFragment newInstance(String tabType, String rankType, HashMap<String, String> savedData) {
        BaseRankingFragment fragment = new BaseRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TAB_TYPE", tabType);
        bundle.putString("INTENT_CHANNEL_TYPE", rankType);
        fragment.setArguments(bundle);
        fragment.savedData = savedData;
        return fragment;
    }

    @Override
    public void inject() {
        if (getArguments() != null) {
            tabType = getArguments().getString("INTENT_TAB_TYPE");
            rankType = getArguments().getString("INTENT_CHANNEL_TYPE");
        }
        if (savedData != null && TextUtil.isNotEmpty(savedData.get(tabType))) {
            rankType = savedData.get(tabType);
        }
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ranking_page_fragment, container, false);
        rankListView = view.findViewById(R.id.ranking_slide_list);
        bookListView = view.findViewById(R.id.ranking_book_list);
        updateTimeView = view.findViewById(R.id.update_time_tv);
        bookListView.setLayoutManager(new LinearLayoutManager(mActivity));
        bookAdapter = new ClassifyBookListAdapter(mActivity, "rank");
        bookAdapter.setOnItemClickListener(new ClassifyBookListAdapter.OnBookClickListener() {
            @Override
            public void onBookClick(String id, String statCode, String statParams, String metaStatCode, String metaStatParams) {
                CommentNavigator.openBook(mActivity, id);
                if (TextUtil.isNotEmpty(statCode)) {
                    ClickEventTracker.sendClickEventWithStringParams(statCode.replace("[action]", "_click"), statParams);
                }
            }
        });
        bookListView.setAdapter(bookAdapter);
        return view;
    }

    @Override
    public void onLoadData() {
        loadRanking();
    }

    public void loadRanking() {
        addSubscription(ServiceLocator.getDefault().createProxy(RankingApi.class)
                .getRankingList(tabType, rankType, tabType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showRanking(response.getData()), throwable -> notifyLoadStatus(KMLoadStatusView.ERROR)));
    }

    public void showRanking(RankingResponse.DataBean data) {
        if (data == null) {
            notifyLoadStatus(KMLoadStatusView.ERROR);
            return;
        }
        List<RankingResponse.CategoryEntity> ranks = data.getRank_list();
        if (ranks != null && !ranks.isEmpty()) {
            int selected = 0;
            for (int i = 0; i < ranks.size(); i++) {
                if (ranks.get(i).getRank_type().equals(data.getRank_type())) {
                    selected = i;
                }
            }
            rankListView.bindCategories(ranks, selected, new RankingSlidAdapter.OnItemClickListener<RankingResponse.CategoryEntity>() {
                @Override
                public void onItemClick(View view, int position, RankingResponse.CategoryEntity entity) {
                    rankType = entity.getRank_type();
                    if (savedData != null) {
                        savedData.put(tabType, rankType);
                    }
                    loadRanking();
                }
            });
        }
        updateTimeView.setText(data.getUpdate_time());
        bookAdapter.setNewData(data.getBooks());
        notifyLoadStatus(data.getBooks() == null || data.getBooks().isEmpty() ? 3 : 2);
    }

    /** Called when the ranking activity's pager shows this page. */
    public void addPageChangeListener() {
        pageListenerAdded = true;
        doStatistic();
    }

    public void scrollToTop() {
        if (bookListView != null) {
            bookListView.scrollToPosition(0);
        }
    }

    @Override
    public void doStatistic() {
        if (bookListView != null) {
            bookAdapter.onScrollIdle(bookListView);
        }
    }

    @Override
    public void doStatisticByType(int type) {
        doStatistic();
    }
}
