/*
 * Shows a vertically scrolling list of bookstore books for one tab, loaded page by page through
 * BookExplorerViewModel. inject reads the tab key from the launching intent and wires three
 * LiveData observers. Book pages go into the adapter, replacing its data on the first page and
 * appending on later ones. Load status drives the page state, and footer status goes to the
 * adapter footer. The scroll listener asks for the next page once the list can no longer scroll
 * down, and both scroll stops and new data call reportVisibleExposure, which hands the visible
 * index range to ExposureTask on a worker thread.
 */
package com.torlebex.qmbook.store.view;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.view.adapter.BookExplorerListAdapter;
import com.torlebex.qmbook.store.viewmodel.BookExplorerViewModel;
import com.torlebex.qmbook.widget.BookStoreHasButtonTitleBar;
import com.torlebex.qmres.KMRecyclerView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMRemindTitleBar;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ThreadExecutor;
import unnamed.BindPhoneManager;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * 书库主题书籍列表
 */
@RouterUri(host = "book", path = "/book-explorer")
public class BookExplorerListActivity extends BaseBookActivity {

    public BookExplorerViewModel viewModel;
    public BookStoreHasButtonTitleBar titleBar;
    public BookExplorerListAdapter adapter;
    public LinearLayoutManager layoutManager;

    // 书库页面 tab 的 key
    public String tabType;

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.qi_mao_book_explorer);
    }

    @Override
    public boolean isTitleBarBrandColorEnable() {
        return true;
    }

    @Override
    public View createSuccessView() {
        KMRecyclerView mRecyclerView = new KMRecyclerView(this);
        // layoutManager and adapter are assigned inline here, and reportVisibleExposure returns
        // early while layoutManager is still null.
        mRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter = new BookExplorerListAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                  @Override
                  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                      super.onScrollStateChanged(recyclerView, newState);
                      boolean isScrollStop = newState == RecyclerView.SCROLL_STATE_IDLE;
                      boolean isScrollChange = newState == RecyclerView.SCROLL_STATE_DRAGGING;
                      // A drag start counts as well as an idle state, so pulling at the end of the
                      // list requests another page even when the list cannot move;
                      // canScrollVertically(1) being false means the bottom has been reached.
                      if (isScrollChange || isScrollStop) {
                          // 滑到底部时加载更多
                          if (viewModel != null && !recyclerView.canScrollVertically(1)) {
                              viewModel.loadData(tabType);
                          }
                      }

                      // Exposure is reported only on idle, so rows passed during a fling are not
                      // counted unless the list stops on them.
                      if (isScrollStop) {
                          reportVisibleExposure();
                      }
                  }
              }
        );
        return mRecyclerView;
    }

    @Override
    public void onLoadData() {
        viewModel.loadData(tabType);
    }

    @Override
    public void inject() {
        Intent intent = getIntent();
        if (intent != null) {
            tabType = intent.getStringExtra("INTENT_TAB_TYPE");
        }

        viewModel = new ViewModelProvider(this).get(BookExplorerViewModel.class);
        viewModel.getBookListLiveData().observe(this, new Observer<List<BookStoreBookEntity>>() {
            @Override
            public void onChanged(List<BookStoreBookEntity> bookStoreBookEntities) {
                // Null or empty pages are ignored, so the adapter keeps its current rows;
                // isFirstPage chooses replace over append, and hasMoreData is handed to addData
                // with each appended page.
                if (TextUtil.isNotEmpty(bookStoreBookEntities)) {
                    if (viewModel.isFirstPage()) {
                        adapter.setData(bookStoreBookEntities);
                    } else {
                        adapter.addData(bookStoreBookEntities, viewModel.hasMoreData());
                    }
                    reportVisibleExposure();
                }
            }
        });
        viewModel.getLoadStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer aStatus) {
                // A null status is treated as SUCCESS so the page leaves its loading state.
                if (aStatus == null) {
                    notifyLoadStatus(KMLoadStatusView.SUCCESS);
                } else {
                    notifyLoadStatus(aStatus);
                }
            }
        });

        viewModel.getFooterStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Footer updates that arrive while the adapter is null are dropped.
                if (integer != null && adapter != null) {
                    adapter.setFooterStatus(integer);
                }
            }
        });

    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        if (titleBar == null) {
            titleBar = new BookStoreHasButtonTitleBar(this, true);
        }
        return titleBar;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        KMRemindTitleBar kmRemindTitleBar = titleBar;
        if (kmRemindTitleBar != null) {
            kmRemindTitleBar.setRightText(getString(R.string.all_topic));
            // The right text gets 10dp horizontal and 4dp vertical padding; the size is passed as
            // a pixel value converted from the sp_11 dimension.
            int padding10 = KMScreenUtil.getDimensPx(this, R.dimen.dp_10);
            int padding4 = KMScreenUtil.getDimensPx(this, R.dimen.dp_4);
            titleBar.setRightTextPadding(padding10, padding4, padding10, padding4);
            titleBar.setRightTextSize(0, KMScreenUtil.getDimensPx(this, R.dimen.sp_11));
        }
    }

    /**
     * 标题栏按钮点击监听
     */
    @Override
    public void setTitleBtnListener() {
        if (titleBar != null && getTitleBarView() != null) {
            getTitleBarView().setOnClickListener(new KMBaseTitleBar.OnClickListener() {

                @Override
                public void onLeftClick(View view) {
                    setExitSwichLayout();
                }

                @Override
                public void onRightClick(View view, int index) {
                    // Double taps are filtered out; the click is tracked even when the scheme URL
                    // is empty, so only the navigation is skipped in that case.
                    if (viewModel != null && !FastClickUtil.isFastDoubleClick()) {
                        String schemeUrl = viewModel.getMoreSchemeUrl();
                        if (TextUtil.isNotEmpty(schemeUrl)) {
                            BindPhoneManager.getInstance().handUri(view.getContext(), schemeUrl);
                        }
                        ClickEventTracker.trackClick("minority_#_more_click");
                    }
                }
            });
        }
    }

    public final void reportVisibleExposure() {
        // Posting with a 50 ms delay on the main handler lets the list lay out the rows just set
        // or appended before visible positions are read.
        AppContextHolder.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutManager == null){
                    return;
                }
                int startIndex = layoutManager.findFirstVisibleItemPosition();
                // The end index is exclusive: visible positions 3 to 7 give the range [3, 8). With
                // nothing visible both finders return -1, giving [-1, 0), which ExposureTask
                // rejects because startIndex is negative.
                int endIndex = layoutManager.findLastVisibleItemPosition() + 1;
                ThreadExecutor.getExecutor().execute(new ExposureTask(adapter, startIndex, endIndex));
            }
        }, 50);
    }

    /**
     * 上报可见条目的曝光，每个条目只上报一次
     */
    public static class ExposureTask implements Runnable {
        public final BookExplorerListAdapter adapter;
        public final int startIndex;
        public final int endIndex;

        /**
         * Captures the adapter and an index range on the main thread so that run can work on a
         * worker thread without touching the layout manager.
         */
        public ExposureTask(BookExplorerListAdapter adapter, int startIndex, int endIndex) {
            this.adapter = adapter;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public void run() {
            try {
                // Any Throwable, such as the list changing while it is read, ends the pass
                // quietly; entities already marked before it stay marked.
                List<BookStoreBookEntity> list = adapter.getData();
                if (TextUtil.isEmpty(list)) {
                    return;
                }
                int size = list.size();
                if (startIndex < 0 || startIndex > endIndex) {
                    return;
                }

                // The range is clamped to the list size: with 5 items and [3, 8), only indices 3
                // and 4 are visited.
                int top = Math.min(endIndex, size);
                for (int i = startIndex; i < top; i++) {
                    BookStoreBookEntity entity = list.get(i);
                    if (entity.isShowed()) {
                        continue;
                    }
                    // The flag is set before the event is sent, so rows that overlap later passes
                    // are not reported again.
                    entity.setShowed(true);
                    String stat_code = entity.getStat_code();
                    // The event name is the stat code with its "[action]" placeholder replaced by
                    // "_show".
                    String stat_action = stat_code.replace("[action]", "_show");
                    ClickEventTracker.trackEvent(stat_action, entity.getStat_params());
                }
            } catch (Throwable ignored) {
            }
        }
    }

}
