/*
 * Shows a book's chapter catalog in a list that the user can flip between two orders. inject reads
 * the book and an optional catalog summary from the launching Intent, then creates the view model
 * with the book's id. createSuccessView inflates the layout and calls initView, which wires the
 * adapter and subscribes to the view model's chapter list and load status. onLoadData then asks
 * the view model to load. A chapter tap stores that chapter id on the shared book and opens the
 * reader; the sort label reverses the adapter's list in place.
 */
package com.torlebex.qmbook.detail.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.detail.model.response.ChapterResponse;
import com.torlebex.qmbook.detail.view.adapter.BookCatalogRecyclerAdapter;
import com.torlebex.qmbook.detail.viewmodel.BookCatalogViewModel;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import java.util.Collections;
import java.util.List;

import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.ReaderNavigator;

/**
 * 书籍目录页面
 */
public class BookCatalogActivity extends BaseBookActivity {
    public BookCatalogViewModel viewModel;
    public String bookId;//书籍ID
    public KMBook book;
    public String catalogInfo;
    public TextView statusTextView;//书籍状态及章节数
    public RecyclerView chapterListView;
    public BookCatalogRecyclerAdapter adapter;
    /**
     * Starts as true, so the first toggleSort call turns it to false and shows the "正序" label.
     */
    public boolean sortReversed = true;
    public TextView sortTextView;

    @Nullable
    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public View createSuccessView() {
        // The three views must be looked up before initView, which installs the layout manager and
        // adapter on chapterListView.
        View contentView = LayoutInflater.from(this).inflate(R.layout.book_catalog_activity, null);
        statusTextView = contentView.findViewById(R.id.book_status_tv);
        sortTextView = contentView.findViewById(R.id.book_catalog_sort_tv);
        chapterListView = contentView.findViewById(R.id.book_catalog_list_rv);
        initView();
        sortTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSort();
            }
        });

        return contentView;
    }

    @Override
    public boolean needInject() {
        return false;
    }


    @Override
    public void onLoadData() {
        // bookId stays null when the Intent carried no book, so the screen shows the empty state
        // and no request is made.
        if (TextUtil.isEmpty(bookId)) {
            notifyLoadStatus(KMLoadStatusView.EMPTY);
            return;
        }
        viewModel.loadData();
    }

    /**
     * Reads viewModel, so inject must have assigned it before this runs, or the observe calls
     * fail.
     */
    public final void initView() {
        adapter = new BookCatalogRecyclerAdapter(this);
        chapterListView.setLayoutManager(new LinearLayoutManager(this));
        chapterListView.setAdapter(adapter);
        viewModel.getChapters().observe(this, new Observer<List<ChapterResponse.Chapter>>() {
            @Override
            public void onChanged(@Nullable List<ChapterResponse.Chapter> chapters) {
                // The title is set before the empty check, so it updates even when no chapters
                // arrive; book must be non-null here.
                KMBaseTitleBar kmBaseTitleBar = getTitleBarView();
                if (kmBaseTitleBar != null) {
                    kmBaseTitleBar.setTitleBarName(book.getBookName());
                    kmBaseTitleBar.setSupportTextTypeFace(false);
                }
                if (TextUtil.isEmpty(chapters)) {
                    return;
                }
                adapter.setChapters(chapters);
                // A summary passed in the Intent is shown unchanged; only an empty one is built
                // from the list size. For example, with 120 chapters, a bookType of "1" gives
                // "共120章", an over type of 1 gives "已完结 共120章", and anything else gives "连载中
                // 更新至120章".
                String chapterInfo=catalogInfo;
                if (TextUtils.isEmpty(chapterInfo)) {
                    if ("1".equals(book.getBookType())) {
                        chapterInfo= String.format("共%s章",chapters.size());
                    } else {
                        if(book.getBookOverType()==1){
                            chapterInfo = String.format("已完结 共%s章",chapters.size());
                        }else {
                            chapterInfo = String.format("连载中 更新至%s章",chapters.size());
                        }
                    }
                }
                statusTextView.setText(chapterInfo);
            }
        });
        viewModel.getLoadStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // A null status is ignored, so the last shown state stays on screen.
                if (integer != null) {
                    notifyLoadStatus(integer);
                }
            }
        });

        adapter.setOnItemClickListener(new BookCatalogRecyclerAdapter.ChapterClickListener() {
            @Override
            public void onChapterClick(String chapterId) {
                // Changes the book object this screen holds before passing it on, so the reader
                // opens at the tapped chapter.
                book.setBookChapterId(chapterId);
                ReaderNavigator.openReader(BookCatalogActivity.this, book, "action.fromBookStore.catalog");
                ClickEventTracker.sendClickEventWithParams("detail_catalog_chapter_click", null);
            }
        });
    }


    @Override
    public void inject() {
        Intent intent = getIntent();
        if (intent != null) {
            book = (KMBook) intent.getSerializableExtra("INTENT_BOOK_DATA");
            catalogInfo = intent.getStringExtra("INTENT_CATALOG_INFO");
            if (book != null) {
                bookId = book.getBookId();
            }
        }
        viewModel = new ViewModelProvider(this).get(BookCatalogViewModel.class);
        // May pass null when no book was supplied; onLoadData then skips the load, so the view
        // model is never asked to fetch.
        viewModel.setBookId(bookId);
    }

    /**
     * 切换目录正序/倒序，并反转当前列表
     */
    public void toggleSort() {
        sortReversed = !sortReversed;
        if (sortReversed) {
            sortTextView.setText("倒序");
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.reader_icon_catalog_inversion_white);
            // setCompoundDrawables draws nothing without bounds, so bounds are set from the
            // drawable's own size before attaching it.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            sortTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.reader_icon_catalog_just_white);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            sortTextView.setText("正序");
            sortTextView.setCompoundDrawables(drawable, null, null, null);
        }
        ClickEventTracker.sendClickEventWithParams("detail_catalog_sort_click", null);
        // Reverses whatever order the adapter currently holds rather than sorting by chapter, so
        // two taps restore the original order; the whole list is then rebound.
        Collections.reverse(adapter.getData());
        adapter.notifyDataSetChanged();
    }
}
