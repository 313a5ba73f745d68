package com.torlebex.qmbook.ranking.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.torlebex.qmbook.classify.view.adapter.ClassifyBookListAdapter;
import com.torlebex.qmbook.ranking.model.entity.RankingResponse;
import com.torlebex.qmbook.ranking.viewmodel.BookStoryRankingViewModel;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentNavigator;
import unnamed.RankingApi;
import unnamed.ServiceLocator;

/** Pages of the short-story ranking: one list of stories per category, loaded when first shown. */
public class RankingStoryListAdapter extends PagerAdapter {
    private final Context context;
    private final List<RankingResponse.CategoryEntity> categories = new ArrayList<>();
    private String categoryType;

    public RankingStoryListAdapter(Context context) {
        this.context = context;
    }

    public void setData(int count, List<RankingResponse.CategoryEntity> list, String categoryId, String categoryType,
                        int selectedPosition) {
        categories.clear();
        categories.addAll(list.subList(0, Math.min(count, list.size())));
        this.categoryType = categoryType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new LinearLayoutManager(context));
        final ClassifyBookListAdapter adapter = new ClassifyBookListAdapter(context, "story_rank");
        adapter.setOnItemClickListener(new ClassifyBookListAdapter.OnBookClickListener() {
            @Override
            public void onBookClick(String id, String statCode, String statParams, String metaStatCode, String metaStatParams) {
                CommentNavigator.openBook(context, id);
            }
        });
        page.setAdapter(adapter);
        Disposable disposable = ServiceLocator.getDefault().createProxy(RankingApi.class)
                .getRankingList(TextUtil.isNotEmpty(categoryType) ? categoryType : BookStoryRankingViewModel.STORY_TAB_TYPE,
                        categories.get(position).getId(), "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getData() != null) {
                        adapter.setNewData(response.getData().getBooks());
                    }
                }, throwable -> { });
        page.setTag(disposable);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Object tag = ((View) object).getTag();
        if (tag instanceof Disposable) {
            ((Disposable) tag).dispose();
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }
}
