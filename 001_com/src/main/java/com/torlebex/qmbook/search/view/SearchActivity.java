package com.torlebex.qmbook.search.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.search.view.adapter.SearchThinkShelfAdapter;
import com.torlebex.qmbook.search.view.widget.SearchTitleBar;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.CommentNavigator;
import unnamed.RxSchedulers;

/**
 * The search page (link qmread://book/search, opened from the book store's search box): the search
 * bar and, as the words are typed or searched, the shelf's books whose name or author holds them
 * (the first one and a row that shows the others). A book opens in the reader.
 */
public class SearchActivity extends BaseBookActivity {
    public SearchTitleBar searchTitleBar;
    public SearchThinkShelfAdapter shelfAdapter;

    @Override
    public void inject() {
        shelfAdapter = new SearchThinkShelfAdapter(this);
        shelfAdapter.setOnItemClickListener(new SearchThinkShelfAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, KMBook bean) {
                CommentNavigator.openBook(SearchActivity.this, bean, "action.fromSearch");
            }
        });
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        searchTitleBar = new SearchTitleBar(this);
        return searchTitleBar;
    }

    @Override
    public void setTitleBtnListener() {
        searchTitleBar.setOnClickListener(new SearchTitleBar.SearchTitleBarListener() {
            @Override
            public void onTextChanged2(boolean lengthIncreased, CharSequence text) {
                searchTitleBar.setDeleteVisible(TextUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
                showShelfMatches(searchTitleBar.getEditorText());
            }

            @Override
            public void onEditorClick() {
            }

            @Override
            public void onSearch(boolean searchType) {
                showShelfMatches(searchTitleBar.getEditorText());
            }

            @Override
            public void onClear() {
                searchTitleBar.clearEditor();
            }

            @Override
            public void onLeftClick(View v) {
                setExitSwichLayout();
            }

            @Override
            public void onRightClick(View v, int index) {
                showShelfMatches(searchTitleBar.getEditorText());
            }
        });
    }

    @Override
    public View createSuccessView() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(shelfAdapter);
        return list;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
    }

    public void showShelfMatches(final String keyword) {
        if (TextUtil.isEmpty(keyword)) {
            shelfAdapter.clearData();
            shelfAdapter.notifyDataSetChanged();
            return;
        }
        addSubscription(ReaderDBHelper.getInstance().getKMBookDBProvider().queryBooksLike(keyword)
                .compose(RxSchedulers.<List<KMBook>>applySchedulers())
                .subscribe(new Consumer<List<KMBook>>() {
                    @Override
                    public void accept(List<KMBook> books) {
                        if (!keyword.equals(searchTitleBar.getEditorText())) {
                            return;
                        }
                        if (books.isEmpty()) {
                            shelfAdapter.clearData();
                            shelfAdapter.notifyDataSetChanged();
                        } else {
                            shelfAdapter.showSearchResult(keyword, books);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}
