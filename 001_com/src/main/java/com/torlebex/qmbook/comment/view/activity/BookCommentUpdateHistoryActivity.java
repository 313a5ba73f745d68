/*
 * Shows a comment's edit history as a paged list. inject gets the view model, reads the book and
 * comment ids from the intent and subscribes to the view model's LiveData streams.
 * createSuccessView builds a RecyclerView whose adapter holds the comment-list delegate followed
 * by the footer delegate. onLoadData asks for the first page, and reaching the bottom asks for
 * further pages while the view model reports a non-empty next id. The observers use the delegates
 * and adapter built in initRecyclerView, so results must not arrive before the success view
 * exists.
 */
package com.torlebex.qmbook.comment.view.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookAnimActivity;
import com.torlebex.qmbook.comment.model.response.BookCommentResponse;
import com.torlebex.qmbook.comment.viewmodel.BookCommentUpdateHistoryViewModel;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.CommentListDelegate;
import unnamed.FooterItemDelegate;

/**
 * 编辑历史记录<br/>
 *
 */
public class BookCommentUpdateHistoryActivity extends BaseBookAnimActivity {

    public BookCommentUpdateHistoryViewModel mViewModel;
    public String mBookId = "";
    public String mCommentId = "";
    /**
     * Passed to loadCommentList and cleared after the first onLoadData call, so only that call
     * passes true; later calls, including the scroll-triggered ones, pass false.
     */
    public boolean mFirstLoad = true;

    public FooterItemDelegate mFooterDelegate;
    public CommentListDelegate mCommentListDelegate;
    public RecyclerDelegateAdapter mAdapter;

    @Override
    public View createSuccessView() {
        ClickEventTracker.sendClickEvent("editrecord_#_#_open");
        View view = LayoutInflater.from(this).inflate(R.layout.activity_book_comment_update_history, null);
        initRecyclerView(view);
        return view;
    }

    public final void initObserve() {
        mViewModel.getCommentListLiveData().observe(this, new Observer<BookCommentResponse>() {
            @Override
            public void onChanged(BookCommentResponse data) {
                // A first-page result marks the screen loaded and replaces the whole list with the
                // response's comments.
                notifyLoadStatus(KMLoadStatusView.SUCCESS);
                mCommentListDelegate.setData(data.getComment_list());
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.getMoreCommentListLiveData().observe(this, new Observer<BookCommentResponse>() {
            @Override
            public void onChanged(BookCommentResponse data) {
                // A later page is appended to what is already shown instead of replacing it.
                mCommentListDelegate.addData(data.getComment_list());
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.getFooterStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                if (type != null) {
                    mFooterDelegate.setFooterStatus(type);
                }
            }
        });
        mViewModel.getLoadStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                if (type == null) {
                    return;
                }
                notifyLoadStatus(type);
            }
        });

    }

    @Override
    public void inject() {
        mViewModel = new ViewModelProvider(this).get(BookCommentUpdateHistoryViewModel.class);
        if (getIntent() != null) {
            mBookId = getIntent().getStringExtra("INTENT_BOOK_ID");
            mCommentId = getIntent().getStringExtra("COMMENT_ID");
            // setBookId returns the view model, which lets the two setters be chained.
            mViewModel.setBookId(mBookId).setCommentId(mCommentId);
        }
        initObserve();
    }

    @Override
    public void onLoadData() {
        // Loading is skipped only when both ids are empty; either one alone is enough to send the
        // request.
        if (TextUtil.isEmpty(mBookId) && TextUtil.isEmpty(mCommentId)) {
            return;
        }
        mViewModel.loadCommentList(mFirstLoad, mBookId, mCommentId);
        mFirstLoad = false;
    }

    @Override
    public String getTitleBarName() {
        return "编辑记录";
    }


    public final void initRecyclerView(View view) {
        mFooterDelegate = new FooterItemDelegate();
        mCommentListDelegate = new CommentListDelegate();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerDelegateAdapter(this);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when a drag starts or scrolling settles. canScrollVertically(1)
                // returning false means there is no content below, so the list is at its end.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        // A non-empty next id means more pages exist. Footer status 2 is set right
                        // after the request is issued.
                        if (TextUtil.isNotEmpty(mViewModel.getNextId())) {
                            mViewModel.loadCommentList(mFirstLoad, mBookId, mCommentId);
                            mFooterDelegate.setFooterStatus(2);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Registration order puts comment items before the footer row.
        mAdapter.registerItem(mCommentListDelegate)
                .registerItem(mFooterDelegate);
    }
}
