package com.torlebex.qmbook.store.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.freader.R;
import com.torlebex.qmbook.base.BaseBookLazyLoadFragment;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmbook.store.view.adapter.BookStoreTabAdapter;
import com.torlebex.qmbook.store.viewmodel.BaseBookStoreViewModel;
import com.torlebex.qmbook.store.viewmodel.impl.BookStoreTabViewModel;
import com.torlebex.qmbook.store.viewmodel.impl.BookStoreYoungViewModel;
import com.torlebex.qmres.loading.KMLoadStatusView;

/**
 * A page of the book store (one header tab): the tab's module cards, loaded when the page is first
 * shown, with more pages loaded as the list nears its end.
 */
public class BookStoreTabFragment extends BaseBookLazyLoadFragment {
    public static final String INTENT_TAB_TYPE = "INTENT_TAB_TYPE";
    public static final String INTENT_YOUNG_MODE = "INTENT_YOUNG_MODE";

    public String tabType;
    public boolean youngMode;
    public BaseBookStoreViewModel viewModel;
    public BookStoreTabAdapter adapter;
    public RecyclerView recyclerView;

    public static BookStoreTabFragment newInstance(String tabType, boolean youngMode) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_TAB_TYPE, tabType);
        bundle.putBoolean(INTENT_YOUNG_MODE, youngMode);
        BookStoreTabFragment fragment = new BookStoreTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabType = bundle.getString(INTENT_TAB_TYPE, "");
            youngMode = bundle.getBoolean(INTENT_YOUNG_MODE, false);
        }
        viewModel = new ViewModelProvider(this).get((Class<? extends BaseBookStoreViewModel>) (youngMode ? BookStoreYoungViewModel.class : BookStoreTabViewModel.class));
        adapter = new BookStoreTabAdapter(youngMode ? "bookstore_teeny" : "bookstore_" + tabType);
        adapter.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.loadData("");
            }
        });
        viewModel.getResponseLiveData().observe(this, new Observer<BookStoreResponse>() {
            @Override
            public void onChanged(BookStoreResponse response) {
                adapter.setData(response.getMappedEntities());
            }
        });
        viewModel.getLoadStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                notifyLoadStatus(status);
            }
        });
        // The young store inserts its next pages into the shown rows, so each footer change also
        // redraws them.
        viewModel.getStateLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (viewModel.getResponseLiveData().getValue() != null) {
                    adapter.setData(viewModel.getResponseLiveData().getValue().getMappedEntities());
                }
                adapter.setFooterState(state);
            }
        });
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.book_store_tab_fragment, container, false);
        recyclerView = view.findViewById(R.id.book_store_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    viewModel.loadData("");
                }
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.LOADING);
        viewModel.loadFirstPage(tabType, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        forEachHolder(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        forEachHolder(false);
    }

    private void forEachHolder(boolean resume) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder) {
                if (resume) {
                    ((com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder) holder).onResume();
                } else {
                    ((com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder) holder).onPause();
                }
            }
        }
    }

    /**
     * Scrolls the page back to its first card.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
