package com.torlebex.qmbook.classify.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookLazyLoadFragment;
import com.torlebex.qmbook.classify.model.api.AllClassifyApi;
import com.torlebex.qmbook.classify.model.entity.AllClassifyResponse;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickEventTracker;
import unnamed.R;
import unnamed.RouterManager;
import unnamed.ServiceLocator;
import unnamed.StatisticHandler;

/**
 * One page of the classify tab: the categories of a reading-preference tab under their section
 * titles, three a row; a tap opens the category's book list (through its link when it has one).
 */
public class ClassifyPageFragment extends BaseBookLazyLoadFragment implements StatisticHandler {
    private static final int SPAN = 3;
    public String tabType;
    public RecyclerView recyclerView;
    /** Rows: a String is a section title, an AllClassifyBean a category. */
    public final List<Object> rows = new ArrayList<>();

    public static ClassifyPageFragment newInstance(String tabType) {
        ClassifyPageFragment fragment = new ClassifyPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TAB_TYPE", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        if (getArguments() != null) {
            tabType = getArguments().getString("INTENT_TAB_TYPE");
        }
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        recyclerView = new RecyclerView(mActivity);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, SPAN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rows.get(position) instanceof String ? SPAN : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new CategoryAdapter());
        return recyclerView;
    }

    @Override
    public void onLoadData() {
        addSubscription(ServiceLocator.getDefault().createProxy(AllClassifyApi.class).getAllClassify(tabType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCategories, throwable -> notifyLoadStatus(KMLoadStatusView.ERROR)));
    }

    public void showCategories(AllClassifyResponse response) {
        rows.clear();
        if (response.getData() != null && response.getData().getCategory_list() != null) {
            for (AllClassifyResponse.DataBean section : response.getData().getCategory_list()) {
                rows.add(section.getTitle());
                if (section.getList() != null) {
                    rows.addAll(section.getList());
                }
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        notifyLoadStatus(rows.isEmpty() ? 3 : 2);
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void doStatistic() {
        ClickEventTracker.sendClickEvent("bs-classify_#_#_open");
    }

    @Override
    public void doStatisticByType(int type) {
        doStatistic();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 0 ? R.layout.classify_section_title_item : R.layout.classify_category_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView;
            Object row = rows.get(position);
            if (row instanceof String) {
                title.setText((String) row);
                return;
            }
            final AllClassifyResponse.DataBean.AllClassifyBean category = (AllClassifyResponse.DataBean.AllClassifyBean) row;
            title.setText(category.getTitle());
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtil.isNotEmpty(category.getJump_url())) {
                        RouterManager.getInstance().openUri(v.getContext(), category.getJump_url());
                    } else {
                        IntentBookCategory bookCategory = new IntentBookCategory();
                        bookCategory.setId(category.getId());
                        bookCategory.setTab(tabType);
                        bookCategory.setTitle(category.getTitle());
                        Intent intent = new Intent(v.getContext(), ClassifyBookListActivity.class);
                        intent.putExtra("INTENT_BOOK_MODULE_DATA", bookCategory);
                        v.getContext().startActivity(intent);
                    }
                    if (TextUtil.isNotEmpty(category.getStatistical_code())) {
                        ClickEventTracker.sendClickEvent(category.getStatistical_code().replace("[action]", "_click"));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
