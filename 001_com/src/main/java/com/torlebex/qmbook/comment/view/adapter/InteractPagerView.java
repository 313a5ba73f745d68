/*
 * Loads and shows one interaction ranking for a book, either the month list or the total list,
 * inside a lazily loading page. loadData builds the views and a ViewModel keyed by the rank type,
 * subscribes to the ViewModel's LiveData, and then requests the matching list. The list observers
 * mark the page as loaded, bind the rows or show the empty state, and pass the ViewModel's data to
 * the host activity. refreshData reloads a list and sets the refreshing flag, which holds back
 * some of those activity notifications.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.comment.model.response.BookInteractResponse;
import com.torlebex.qmbook.comment.view.activity.BookInteractListActivity;
import com.torlebex.qmbook.comment.viewmodel.BookInteractViewModel;
import com.torlebex.qmbook.widget.FastPageLoadView;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.AppContextHolder;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentSpans;
import unnamed.NetworkUtils2;
import unnamed.R;

/**
 * 总榜、月榜
 */
@SuppressLint("ViewConstructor")
public class InteractPagerView extends FastPageLoadView {
    public RecyclerView recyclerView;
    public BookInteractViewModel viewModel;
    /**
     * Returned by haveLazyData. Any list or toast callback sets it to true.
     */
    public boolean dataLoaded = false;
    public KMMainEmptyDataView emptyView;
    /**
     * refreshData sets this to true and loadData sets it back to false. The list observers read it
     * to decide whether to call notifyActivity.
     */
    public boolean refreshing = false;
    public BookInteractListActivity activity;
    public final String bookId;
    public final String rankType;
    public RecyclerDelegateAdapter adapter;
    public InteractListAdapterView listAdapterView;

    /**
     * When the context is not a BookInteractListActivity, activity stays null and the page stays
     * enabled. isMonthList then reports month mode.
     */
    public InteractPagerView(@NonNull Context context, @NonNull String bookId, @NonNull String string) {
        super(context);
        this.bookId = bookId;
        this.rankType = string;
        if (!(context instanceof BookInteractListActivity)) {
            return;
        }
        activity = (BookInteractListActivity) context;
        setEnabled(false);
    }

    public RecyclerDelegateAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View createPageContent() {
        return LayoutInflater.from(getContext()).inflate(R.layout.book_interact_list_layout, this, false);

    }

    /**
     * Returns an empty string until initView has created the ViewModel.
     */
    public String getJumpUrl() {
        if (viewModel != null) {
            return viewModel.getJumpUrl();
        }
        return "";
    }

    /**
     * Retry button on the empty view. It ignores fast double clicks, shows a toast when there is
     * no network, and otherwise reloads the list for this page's mode. initView calls this after
     * viewModel is set, and the click handler relies on it.
     */
    public final void initEmptyView() {
        emptyView = findViewById(R.id.empty_view);
        emptyView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastIntShort(getContext(), R.string.net_request_error_retry);
                    return;
                }
                if (isMonthList()) {
                    viewModel.loadMonthList(bookId);
                } else {
                    viewModel.loadTotalList(bookId);
                }
            }
        });
        CommentSpans.setConnectionErrorText(emptyView.getNetDiagnosisButton(), this.getClass().getSimpleName());
    }

    public final void initView() {
        // Keying the ViewModel by rankType gives the month page and the total page separate
        // instances within the same activity.
        viewModel = new ViewModelProvider((FragmentActivity) getContext()).get(String.valueOf(rankType), BookInteractViewModel.class);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(true);
        // An IndexOutOfBoundsException thrown while laying out children is caught here, and that
        // layout pass simply ends.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        });
        adapter = new RecyclerDelegateAdapter(getContext());
        listAdapterView = new InteractListAdapterView(activity, adapter, rankType);
        recyclerView.setAdapter(adapter);
        initEmptyView();
    }

    @Override
    public void loadData(String s) {
        // initView must run before observeData, because the observers use viewModel and emptyView.
        // A missing bookId shows the error status and sends no request.
        initView();
        observeData();
        if (TextUtil.isEmpty(bookId)) {
            setLoadStatus(KMLoadStatusView.ERROR);
        } else {
            refreshing = false;
            setLoadStatus(KMLoadStatusView.LOADING);
            if (isMonthList()) {
                viewModel.loadMonthList(bookId);
            } else {
                viewModel.loadTotalList(bookId);
            }
        }
    }

    @Override
    public int circleColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean haveLazyData(String data) {
        return dataLoaded;
    }

    @Override
    public void stopLoad(String data) {
    }

    /**
     * 展示空界面
     */
    public void showEmptyState() {
        // Hides the list and shows the empty view with a tips text chosen by the page mode.
        try {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setShowStyle(0);
            emptyView.getEmptyDataTextView().setVisibility(View.GONE);
            if (isMonthList()) {
                emptyView.setEmptyDataTipsText(activity.getString(R.string.book_interact_empty_moth_list_tips));
            } else {
                emptyView.setEmptyDataTipsText(activity.getString(R.string.book_interact_empty_total_list_tips));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both list observers bind whatever data arrives, whatever the page mode. In the month
     * observer, notifyActivity is skipped only while a refresh is running on the month page, and
     * the total observer mirrors this. Example: on a month page after refreshData, a month update
     * binds rows without notifying, while a total update still notifies.
     */
    public final void observeData() {
        viewModel.getTotalListData().observe(activity, new Observer<BookInteractResponse.BookInteractData>() {
            @Override
            public void onChanged(BookInteractResponse.BookInteractData data) {
                dataLoaded = true;
                setLoadStatus(KMLoadStatusView.SUCCESS);
                // A null or empty list shows the empty state. Non-null data still goes to
                // bindData, which shows the empty state again for an empty list.
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    showEmptyState();
                }
                if (data != null) {
                    bindData(data);
                    if (!refreshing || isMonthList()) {
                        notifyActivity();
                    }
                }
            }
        });
        viewModel.getMonthListData().observe(activity, new Observer<BookInteractResponse.BookInteractData>() {
            @Override
            public void onChanged(BookInteractResponse.BookInteractData data) {
                dataLoaded = true;
                setLoadStatus(KMLoadStatusView.SUCCESS);
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    showEmptyState();
                }
                if (data != null) {
                    bindData(data);
                    if (!refreshing || !isMonthList()) {
                        notifyActivity();
                    }
                }
            }
        });
        // Any toast message counts as loaded, notifies the activity and shows the empty view. A
        // first value of 1 selects style 1 and any other value style 0, and a non-empty second
        // value is shown as a short toast.
        viewModel.getToastData().observe(activity, new Observer<Pair<Integer, String>>() {
            @Override
            public void onChanged(Pair<Integer, String> integerStringPair) {
                dataLoaded = true;
                notifyActivity();
                if (integerStringPair != null) {
                    if (integerStringPair.first == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setShowStyle(1);

                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setShowStyle(0);
                    }
                    if (TextUtil.isNotEmpty(integerStringPair.second)) {
                        KMADToast.setToastStrShort(AppContextHolder.getContext(), integerStringPair.second);
                    }
                }
            }
        });

        // Load status values from the ViewModel are passed straight to the page.
        viewModel.getStatusData().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                setLoadStatus(status);
            }
        });
    }


    public final boolean isMonthList() {
        if (activity != null) {
            return activity.getString(R.string.book_interact_month_list).equals(rankType);
        }
        // With no activity the mode cannot be checked, so month mode is assumed.
        return true;
    }

    /**
     * The isMonth argument picks the list to load, not the page's own mode. The views are reset
     * only after initView has run.
     */
    public void refreshData(boolean isMonth) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        if (viewModel != null) {
            refreshing = true;
            setLoadStatus(KMLoadStatusView.LOADING);
            if (isMonth) {
                viewModel.loadMonthList(bookId);
            } else {
                viewModel.loadTotalList(bookId);
            }
        }
    }


    /**
     * Sends the activity the ViewModel's stored data for this page's mode, not the data the
     * observer just received.
     */
    public void notifyActivity() {
        if (viewModel != null) {
            BookInteractResponse.BookInteractData interactData = viewModel.getInteractData(isMonthList());
            if (activity != null) {
                activity.bindData(interactData);
            }
        }
    }


    /**
     * A null adapter or a null or empty list shows the empty state. Otherwise the header text is
     * the rest-day value in month mode and the interact number in total mode.
     */
    public final void bindData(@NonNull BookInteractResponse.BookInteractData data) {
        try {
            if (adapter == null || data.getList() == null || data.getList().size() <= 0) {
                showEmptyState();
                return;
            }

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (isMonthList()) {
                listAdapterView.updateData(data.getList(), data.getRest_day());
            } else {
                listAdapterView.updateData(data.getList(), data.getInteract_num());
            }
        } catch (Throwable ignore) {
        }
    }
}
