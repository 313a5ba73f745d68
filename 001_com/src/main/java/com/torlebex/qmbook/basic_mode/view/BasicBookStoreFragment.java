/*
 * Shows the basic-mode book store as a paged list. The ViewModel loads pages, and each delivered
 * page is appended to the book rows while a footer row shows the paging state. A tapped book is
 * turned into a KMBook and passed to the ViewModel, which hands it back through LiveData to start
 * the reader. The views are built in createSuccessView, the ViewModel and its observers are set up
 * in inject, and onLoadData asks for the first page. The scroll and click callbacks use viewModel,
 * so inject has to run before any of them fire.
 */
package com.torlebex.qmbook.basic_mode.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookFragment;
import com.torlebex.qmbook.basic_mode.model.BasicBookStoreEntity;
import com.torlebex.qmbook.basic_mode.viewmodel.BasicBookStoreViewModel;
import com.torlebex.qmres.KMRecyclerView;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.FooterItemDelegate;
import unnamed.NetworkUtils2;

public class BasicBookStoreFragment extends BaseBookFragment {
    public RecyclerDelegateAdapter delegateAdapter;
    public BasicBookItemAdapter bookAdapter;
    public FooterItemDelegate footerAdapter;
    /**
     * Created in inject, not in initView, and read by the scroll, retry and book-click callbacks.
     */
    public BasicBookStoreViewModel viewModel;
    public KMLoadStatusView loadStatusView;

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        // Inflated with no parent; the caller attaches the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_basic_bookstore, null);
        initView(view);
        return view;
    }

    public final void initView(View view) {
        // Runs first so that loadStatusView is set before any load status update can reach it.
        bindEmptyView(view);
        view.findViewById(R.id.btn_basic_bookstore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                BindPhoneManager.getInstance().switchToStandardMode();
            }
        });

        KMRecyclerView rvBookList = view.findViewById(R.id.rl_basic_bookstore);

        rvBookList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches the next page when the user drags or the scroll settles while the list
                // cannot move further down, but only if the ViewModel reports another page. The
                // footer is set to status 2 before the request is sent.
                if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE)
                        && !recyclerView.canScrollVertically(1)
                        && viewModel.hasNextPage()) {
                    footerAdapter.setFooterStatus(2);
                    viewModel.loadData();
                }
            }
        });
        bookAdapter = new BasicBookItemAdapter();
        bookAdapter.setClickListener(new BasicBookItemAdapter.BookClickListener() {
            @Override
            public void onBookClick(BasicBookStoreEntity.BasicBookEntity entity) {
                // Copies the entry's fields into a new KMBook. The finished flag arrives as 1 or 0
                // from getIs_over, for example "1" becomes 1 and null becomes 0.
                KMBook book = new KMBook();
                book.setBookId(entity.getId());
                book.setBookName(entity.getTitle());
                book.setBookType(entity.getType());
                book.setBookImageLink(entity.getImage_link());
                book.setCategoryChannel(entity.getCategory_channel());
                book.setFirstCategory(entity.getCategory1_name());
                book.setBookOverType(entity.getIs_over());
                book.setBookAuthor(entity.getAuthor());
                viewModel.openBook(book);
            }
        });

        footerAdapter = new FooterItemDelegate();
        // One footer row, starting at status 5, the same status a later page with a next-page
        // marker sets.
        footerAdapter.setCount(1);
        footerAdapter.setFooterStatus(5);

        delegateAdapter = new RecyclerDelegateAdapter(getContext());
        delegateAdapter.registerItem(bookAdapter).registerItem(footerAdapter);

        rvBookList.setAdapter(delegateAdapter);
    }

    @Override
    public void inject() {
        // Scoped to this fragment, so the same ViewModel is returned for as long as the fragment's
        // ViewModel store lives.
        viewModel = new ViewModelProvider(this).get(BasicBookStoreViewModel.class);
        observeViewModel();
    }

    public final void observeViewModel() {
        viewModel.getBookStoreData().observe(this, new Observer<BasicBookStoreEntity>() {
            @Override
            public void onChanged(BasicBookStoreEntity bookStoreEntity) {
                // Each delivered page hides the full-screen status view and appends to the
                // existing rows, so pages build up and are never cleared here. An empty next_page
                // sets the footer to 4, anything else sets it to 5, and then every row is rebound.
                updateLoadStatus(2);
                bookAdapter.addData(bookStoreEntity.getList());
                if (TextUtil.isNotEmpty(bookStoreEntity.getNext_page())) {
                    footerAdapter.setFooterStatus(5);
                } else {
                    footerAdapter.setFooterStatus(4);
                }
                delegateAdapter.notifyDataSetChanged();
            }
        });

        viewModel.getOpenBookData().observe(this, new Observer<KMBook>() {
            @Override
            public void onChanged(KMBook book) {
                CommentNavigator.startReader(getActivity(), book, "action.fromBookStore");
            }
        });

        viewModel.getLoadStatusData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // A status goes to the full-screen view only while the first page is loading;
                // after that, any reported status sets the footer to 3.
                if (viewModel.isFirstPage()) {
                    updateLoadStatus(state);
                } else {
                    footerAdapter.setFooterStatus(3);
                }
            }
        });
    }

    @Override
    public boolean isFragmentLoadingEnable() {
        return false;
    }

    @Override
    public void onLoadData() {
        // Requests the first page and then shows the status view with status 1.
        viewModel.loadData();
        updateLoadStatus(1);
    }

    public final void updateLoadStatus(int status) {
        // loadStatusView stays null until bindEmptyView has run, so earlier calls do nothing.
        if (loadStatusView == null) {
            return;
        }
        // Only status 2 hides the view; every other status shows it, and the status is passed on
        // in both cases.
        if (2 == status) {
            loadStatusView.setVisibility(View.GONE);
        } else {
            loadStatusView.setVisibility(View.VISIBLE);
        }
        loadStatusView.notifyLoadStatus(status);
    }

    public final void bindEmptyView(View root_view) {
        loadStatusView = root_view.findViewById(R.id.view_inner_loading);
        KMMainEmptyDataView emptyDataView = loadStatusView.getEmptyDataView();
        // The retry action is wired only when the empty view and its button both exist; otherwise
        // the whole status view is hidden.
        if (emptyDataView != null && emptyDataView.getEmptyDataButton() != null) {
            emptyDataView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // When the device is offline, the retry shows a toast and returns without
                    // changing the load state or sending a request.
                    if (!NetworkUtils2.isNetworkAvailable(AppContextHolder.getContext())) {
                        KMADToast.setToastStrShort(getContext(), getString(R.string.net_request_error_retry));
                        return;
                    }
                    updateLoadStatus(1);
                    viewModel.loadData();
                }
            });
            if (emptyDataView.getNetDiagnosisButton() != null) {
                emptyDataView.getNetDiagnosisButton().setText("");
            }
        } else {
            loadStatusView.setVisibility(View.GONE);
        }
    }
}
