package com.torlebex.qmbook.store.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qz.freader.R;
import com.torlebex.qmbook.base.BaseBookFragment;
import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.store.model.BookStoreRepository;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.TabEntity;
import com.torlebex.qmbook.store.view.widget.BookStoreStripTitleBar;
import com.torlebex.qmbook.store.view.widget.LastReadView;
import com.torlebex.qmbook.store.view.widget.PreferenceSelectView;
import com.torlebex.qmbook.ticket.model.entity.ReadRecordEntity;
import com.torlebex.qmreader.bookshelf.model.ReadingRecordModel;
import com.torlebex.qmreader.bookshelf.model.entity.ReadingRecordEntity;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookstoreClickListener;
import unnamed.CommentNavigator;
import unnamed.GenderPreferenceHelper;

/**
 * The book-store tab of the home screen: the header (tabs, search box with the hot words, sign-in
 * entry), the gender choice shown until a gender was picked, and a page per tab: the module cards
 * of pick / boy / girl / story. In young mode the store has one
 * page, the young store.
 * Created by the home screen with {@link #newInstance(boolean)}; {@link #selectTab(String)} opens a
 * tab by its key.
 */
public class BookStoreFragment extends BaseBookFragment implements BookstoreClickListener {
    public static final String INTENT_YOUNG_MODE = "INTENT_YOUNG_MODE";
    public static final String INTENT_TAB_TYPE = "INTENT_TAB_TYPE";

    public boolean youngMode;
    public String initialTab;
    public final List<TabEntity> tabs = new ArrayList<>();
    public BookStoreStripTitleBar titleBar;
    public ViewPager viewPager;
    public PreferenceSelectView preferenceSelectView;
    public LastReadView lastReadView;
    public StorePagerAdapter pagerAdapter;

    public static BookStoreFragment newInstance(boolean youngMode) {
        return newInstance(youngMode, "");
    }

    /**
     * @param tabType the tab shown first ("pick", "boy", "girl", "story");
     *                empty for the first tab
     */
    public static BookStoreFragment newInstance(boolean youngMode, String tabType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(INTENT_YOUNG_MODE, youngMode);
        bundle.putString(INTENT_TAB_TYPE, tabType);
        BookStoreFragment fragment = new BookStoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            youngMode = bundle.getBoolean(INTENT_YOUNG_MODE, false);
            initialTab = bundle.getString(INTENT_TAB_TYPE, "");
        }
        tabs.clear();
        if (youngMode) {
            tabs.add(new TabEntity(false, "pick", getString(R.string.book_store_tab_young)));
        } else {
            tabs.add(new TabEntity(false, "pick", getString(R.string.book_store_tab_pick)));
            tabs.add(new TabEntity(false, "boy", getString(R.string.book_store_tab_boy)));
            tabs.add(new TabEntity(false, "girl", getString(R.string.book_store_tab_girl)));
            tabs.add(new TabEntity(false, "story", getString(R.string.book_store_tab_story)));
        }
    }

    @Override
    public boolean isFragmentLoadingEnable() {
        return false;
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.book_store_fragment, container, false);
        titleBar = view.findViewById(R.id.book_store_title_bar);
        viewPager = view.findViewById(R.id.book_store_view_pager);
        preferenceSelectView = view.findViewById(R.id.preference_select_view);
        lastReadView = view.findViewById(R.id.last_read_view);
        return view;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        if (viewPager == null || viewPager.getAdapter() != null) {
            return;
        }
        pagerAdapter = new StorePagerAdapter();
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        titleBar.setupWithPager(viewPager, tabs);
        titleBar.setFragment(this);
        titleBar.setSignInData(!youngMode);
        titleBar.setBannerPlaying(true);
        selectTab(initialTab);
        if (!youngMode && !GenderPreferenceHelper.isGenderSelected()) {
            preferenceSelectView.setVisibility(View.VISIBLE);
            preferenceSelectView.setGenderListener(this);
        } else {
            preferenceSelectView.setVisibility(View.GONE);
        }
        if (!youngMode) {
            loadHotWords();
            loadLastRead();
        }
    }

    /**
     * The "continue reading" tip: the book of the newest reading record, at the chapter it was
     * left.
     */
    public final void loadLastRead() {
        addSubscription(new ReadingRecordModel().getBrowseCommonRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReadingRecordEntity>>() {
                    @Override
                    public void accept(List<ReadingRecordEntity> records) {
                        if (records == null || records.isEmpty()) {
                            return;
                        }
                        ReadingRecordEntity record = records.get(0);
                        KMBook book = ReadingRecordModel.toKMBook(record);
                        book.setBookCorner(record.corner);
                        book.setBookInBookshelf(record.inBookshelf);
                        lastReadView.bind(new ReadRecordEntity(new CommonBook(book, CommonBook.TYPE_BOOK)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No tip without a record.
                    }
                }));
    }

    public final void loadHotWords() {
        addSubscription(new BookStoreRepository().requestHotWords("pick")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchHotResponse>() {
                    @Override
                    public void accept(SearchHotResponse response) {
                        if (response != null && response.getData() != null
                                && response.getData().getDispose_list() != null
                                && !response.getData().getDispose_list().isEmpty()) {
                            titleBar.setHotSearches(response.getData().getDispose_list(), true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The box keeps its default hint.
                    }
                }));
    }

    /**
     * Shows the tab with the given key; an unknown or empty key leaves the current tab.
     */
    public void selectTab(String tabType) {
        if (viewPager == null || TextUtils.isEmpty(tabType)) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (tabType.equals(tabs.get(i).tabType)) {
                viewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (titleBar != null) {
            titleBar.setBannerPlaying(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (titleBar != null) {
            titleBar.setBannerPlaying(false);
        }
    }

    @Override
    public void onBookClick(BookStoreBookEntity book) {
        CommentNavigator.startBookDetail(mActivity, book.getKMBook());
    }

    @Override
    public void onStoryClick(BookStoreBookEntity book) {
        CommentNavigator.openBook(mActivity, book.getKMBook(), "action.fromBookStore");
    }

    /**
     * The gender picked on the choice card opens its channel.
     */
    @Override
    public void onGenderSelected(String gender) {
        selectTab("1".equals(gender) ? "boy" : "girl");
    }

    /**
     * One page per tab.
     */
    public class StorePagerAdapter extends FragmentPagerAdapter {

        StorePagerAdapter() {
            super(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return BookStoreTabFragment.newInstance(tabs.get(position).tabType, youngMode);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
