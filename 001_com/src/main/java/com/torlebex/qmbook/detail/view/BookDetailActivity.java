package com.torlebex.qmbook.detail.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.freader.R;
import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.detail.model.response.BookDetailMapEntity;
import com.torlebex.qmbook.detail.model.response.BookDetailResponse;
import com.torlebex.qmbook.detail.view.widget.BookDetailYoungTitleBar;
import com.torlebex.qmbook.detail.view.widget.BookIntroductionView;
import com.torlebex.qmbook.detail.view.widget.FirstChapterCoverView;
import com.torlebex.qmbook.detail.viewmodel.BookDetailYoungViewModel;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.reader.detail.BookDetailFootView;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookCommentEmptyItem;
import unnamed.ClickEventTracker;
import unnamed.CommentNavigator;

/**
 * A book's detail page (link qmread://book/detail-handler, extra INTENT_BOOK_ID): the title bar
 * (share, more/report), cover, title, author and status, the introduction with its tags, the
 * catalog entry, the comment section (the detail's answer holds no featured comments, so it shows
 * the prompt to write the first one) and the foot bar (add to shelf, read).
 */
public class BookDetailActivity extends BaseBookActivity {
    public static final String INTENT_BOOK_ID = "INTENT_BOOK_ID";

    public String bookId;
    public BookDetailYoungViewModel viewModel;
    public KMImageView coverView;
    public TextView titleView;
    public TextView authorView;
    public TextView infoView;
    public BookIntroductionView introductionView;
    public View catalogView;
    public FirstChapterCoverView firstChapterView;
    public BookDetailFootView footView;
    public RecyclerDelegateAdapter commentAdapter;
    public BookCommentEmptyItem commentEmptyItem;

    /**
     * The detail mode sent with the request: "0" the full detail, "1" the young-mode detail.
     */
    public String getDetailMode() {
        return "0";
    }

    @Override
    public void inject() {
        Intent intent = getIntent();
        bookId = intent == null ? null : intent.getStringExtra(INTENT_BOOK_ID);
        viewModel = new ViewModelProvider(this).get(BookDetailYoungViewModel.class);
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        return new BookDetailYoungTitleBar(this);
    }

    @Nullable
    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.book_detail_activity, null);
        coverView = view.findViewById(R.id.book_detail_cover);
        titleView = view.findViewById(R.id.book_detail_title);
        authorView = view.findViewById(R.id.book_detail_author);
        infoView = view.findViewById(R.id.book_detail_info);
        introductionView = view.findViewById(R.id.book_detail_introduction);
        catalogView = view.findViewById(R.id.book_detail_catalog);
        footView = view.findViewById(R.id.book_detail_foot);
        firstChapterView = view.findViewById(R.id.book_detail_first_chapter);
        RecyclerView commentsView = view.findViewById(R.id.book_detail_comments);
        commentEmptyItem = new BookCommentEmptyItem();
        commentEmptyItem.setSource("0");
        commentAdapter = new RecyclerDelegateAdapter(this);
        commentAdapter.registerItem(commentEmptyItem);
        commentsView.setLayoutManager(new LinearLayoutManager(this));
        commentsView.setAdapter(commentAdapter);
        firstChapterView.setClickExpandListener(new FirstChapterCoverView.ClickExpandListener() {
            @Override
            public void onExpand() {
                BookDetailResponse.DataBean.BookBean bookBean = getBookBean();
                if (bookBean != null) {
                    KMBook book = bookBean.getKMBook();
                    book.setBookChapterId(bookBean.getFirst_chapter_id());
                    CommentNavigator.openReader(BookDetailActivity.this, book, "action.fromBookStore");
                }
            }

            @Override
            public void onChapterOpen(KMBook kmBook) {
                CommentNavigator.openReader(BookDetailActivity.this, kmBook, "action.fromBookStore");
            }
        });
        footView.setBookDetailActivity(this);
        catalogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.getKMBook() == null) {
                    return;
                }
                Intent catalog = new Intent(BookDetailActivity.this, BookCatalogActivity.class);
                catalog.putExtra("INTENT_BOOK_DATA", viewModel.getKMBook());
                startActivity(catalog);
                ClickEventTracker.sendClickEvent("detail_catalog_click");
            }
        });
        viewModel.getBookLiveData().observe(this, new Observer<BookDetailResponse.DataBean.BookBean>() {
            @Override
            public void onChanged(BookDetailResponse.DataBean.BookBean bookBean) {
                bindBook(bookBean);
            }
        });
        viewModel.getStateLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                notifyLoadStatus(toLoadStatus(state));
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.LOADING);
        viewModel.loadBookWithMode(bookId, getDetailMode());
    }

    public final void bindBook(BookDetailResponse.DataBean.BookBean bookBean) {
        if (bookBean == null) {
            return;
        }
        if (TextUtil.isNotEmpty(bookBean.getImage_link())) {
            coverView.setImageURI(bookBean.getImage_link());
        }
        titleView.setText(bookBean.getTitle());
        authorView.setText(bookBean.getAuthor());
        infoView.setText(getString("1".equals(bookBean.getIsOver()) ? R.string.book_detail_finish : R.string.book_detail_no_finish)
                + "  " + TextUtil.replaceNullString(bookBean.getWords_num(), ""));
        introductionView.setBookInfoData(bookBean);
        BookDetailMapEntity firstChapter = toFirstChapter(bookBean);
        firstChapterView.setVisibility(firstChapter == null ? View.GONE : View.VISIBLE);
        firstChapterView.setBookInfoData(firstChapter);
        if (viewModel.getKMBook() != null) {
            footView.bindBook(viewModel.getKMBook(), "");
        }
        commentEmptyItem.setBookId(bookId);
        commentEmptyItem.setBookTitle(bookBean.getTitle());
        commentEmptyItem.setCount(1);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The first-chapter preview of the book: its non-blank paragraphs (none for a book whose first
     * chapter came without text), or null for a book without a first chapter.
     */
    public static BookDetailMapEntity toFirstChapter(BookDetailResponse.DataBean.BookBean bookBean) {
        if (TextUtil.isEmpty(bookBean.getFirst_chapter_id())) {
            return null;
        }
        List<String> paragraphs = new ArrayList<>();
        for (String paragraph : TextUtil.replaceNullString(bookBean.getFirst_chapter_content()).split("\n")) {
            if (paragraph.trim().length() > 0) {
                paragraphs.add(paragraph.trim());
            }
        }
        return new BookDetailMapEntity(bookBean.getKMBook(), bookBean.getFirst_chapter_id(),
                bookBean.getSecond_chapter_id(), paragraphs);
    }

    /**
     * The view model's states as load states: shown, empty (no id or no book), no network, error,
     * removed.
     */
    public static int toLoadStatus(Integer state) {
        if (state == null) {
            return 5;
        }
        switch (state) {
            case BookDetailYoungViewModel.STATE_SUCCESS:
                return 2;
            case BookDetailYoungViewModel.STATE_PARAM_ERROR:
            case BookDetailYoungViewModel.STATE_NO_BOOK:
                return 3;
            case BookDetailYoungViewModel.STATE_NET_ERROR:
                return 4;
            case BookDetailYoungViewModel.STATE_BOOK_REMOVED:
                return 6;
            default:
                return 5;
        }
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return viewModel == null ? "" : viewModel.getBookTitle();
    }

    public BookDetailResponse.DataBean.BookBean getBookBean() {
        return viewModel == null ? null : viewModel.getBookBean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (footView != null) {
            footView.destroy();
        }
    }
}
