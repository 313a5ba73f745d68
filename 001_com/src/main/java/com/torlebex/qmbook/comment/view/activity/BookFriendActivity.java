/*
 * Hosts the book-friend screen: a two-page pager where page 0 holds the follow feed and page 1 a
 * view whose tab is switched between the male and female types through a title-bar popup. inject
 * reads the tab type, tab page and topic flag from the intent, with fallbacks. These fields then
 * drive the title, the title arrow, the help button and the page shown first. Page changes update
 * the title, the arrow and the help button, and refresh the follow feed when setRedPointVisible
 * has flagged it. The help button runs a login and account check before opening the find-book
 * screen.
 */
package com.torlebex.qmbook.comment.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.comment.custom.KMBookFriendTitleBar;
import com.torlebex.qmbook.comment.view.adapter.BookFriendFollowView;
import com.torlebex.qmbook.comment.view.adapter.BookFriendPagerAdapter;
import com.torlebex.qmbook.comment.view.adapter.BookFriendPagerView;
import com.torlebex.qmbook.widget.MsgNoticeTabLayout;
import com.torlebex.qmres.fastviewpager.FastViewPager;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.LoginChecker;
import unnamed.NetworkUtils2;
import unnamed.ReaderNavigator;
import unnamed.TabTypePopup;
import unnamed.UserManager2;

/**
 * 书友圈
 *
 */
public class BookFriendActivity extends BaseBookActivity {

    /**
     * The default "3" means topic. inject overwrites it with the intent extra, which may be null.
     * Only "1" selects page 0; any other value, null included, leads to page 1.
     */
    public String tabPage = "3";

    /**
     * These values are shared by two fields: tabType uses "1" and "2" for the male and female
     * feeds, and tabPage uses "1" for the follow page and "3" for topic.
     */
    public static final String TAB_TYPE_MALE = "1";
    public static final String TAB_TYPE_FEMALE = "2";
    public static final String TAB_TYPE_TOPIC = "3";

    public KMBookFriendTitleBar bookFriendTitleBar;
    public FastViewPager viewPager;
    public BookFriendPagerAdapter pagerAdapter;
    public TabTypePopup tabPopup;
    public String tabType;
    public MsgNoticeTabLayout tabLayout;
    public boolean needRefreshFollow;//是否需要刷新关注信息流
    public boolean selectTopic;
    public RelativeLayout helpLayout;
    public TextView helpTextView;
    /**
     * Holds the help-button login chain so onDestroy can dispose it if it is still running.
     */
    public Disposable loadDisposable;

    @Override
    public boolean isTitleBarBrandColorEnable() {
        return true;
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_book_friend, null);
        helpLayout = view.findViewById(R.id.rl_help);
        // The help button is hidden when offline and when opening on the follow page (tabPage
        // "1"); otherwise it starts visible.
        if (NetworkUtils2.isNetworkAvailable()) {
            helpLayout.setVisibility(!TAB_TYPE_MALE.equals(tabPage) ? View.VISIBLE : View.GONE);
        } else {
            helpLayout.setVisibility(View.GONE);
        }
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ClickEventTracker.sendClickEvent("bookfriends_findbook_#_click");
                showBookFriendGuide();
            }
        });
        helpTextView = view.findViewById(R.id.tv_help);
        return view;
    }

    public final void showBookFriendGuide() {
        // checkLogin emits a Boolean. The first filter passes only true values while the user is
        // logged in. flatMap then asks for the account status, and the last filter passes only
        // true results, which open the find-book screen with the current tabType. Errors end the
        // chain without any action.
        loadDisposable = LoginChecker.checkLogin(BookFriendActivity.this)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(@NonNull Boolean aBoolean) throws Exception {
                        return aBoolean && UserManager2.getInstance().isLoggedIn();
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        // The first filter already ensures this. The FALSE branch is taken only if
                        // the login state changes between the two steps, and the final filter then
                        // drops it.
                        if (aBoolean && UserManager2.getInstance().isLoggedIn()) {
                            return LoginChecker.checkAccountStatus(BookFriendActivity.this);
                        }
                        return Observable.just(Boolean.FALSE);
                    }
                }).filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ReaderNavigator.startFindBookActivity(BookFriendActivity.this, tabType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        bookFriendTitleBar = new KMBookFriendTitleBar(this);
        // The gender popup opens only from page 1; taps on the title while the follow page is
        // showing are ignored.
        bookFriendTitleBar.getCenterNameLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirstPageSelected()) {
                    showTabPopup(v);
                }
            }
        });
        // The arrow starts hidden for the follow page, matching the page 0 start that
        // initViewPager picks for tabPage "1".
        bookFriendTitleBar.getCenterNameIcon().setVisibility(TAB_TYPE_MALE.equals(tabPage) ? View.GONE : View.VISIBLE);
        return bookFriendTitleBar;
    }

    @Override
    public String getTitleBarName() {
        // The title depends on the page being opened: the plain recommend string for the follow
        // page, and otherwise the string for the current male or female tabType.
        if (TAB_TYPE_MALE.equals(tabPage)) {
            return getString(R.string.book_friend_recommend);
        }
        return getString(isMaleTab() ? R.string.book_friend_recommend_boy : R.string.book_friend_recommend_girl);
    }

    @Override
    public void initData() {
        super.initData();
        initViewPager();
    }

    @Override
    public void onLoadData() {
        ClickEventTracker.sendClickEvent("bookfriends_#_#_open");
    }

    public final void initViewPager() {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabUnReadCount(0, 0, 0);
        tabLayout.setOnItemClickCallBack(new MsgNoticeTabLayout.OnItemClickCallBack() {
            @Override
            public void onItemClickCallBack(int position) {
                if (position == 0) {
                    ClickEventTracker.sendClickEvent("bookfriends_following_#_click");
                } else {
                    ClickEventTracker.sendClickEvent("bookfriends_booklist_default_click");
                }
            }
        });
        viewPager = findViewById(R.id.view_pager);
        // The adapter receives the tabType resolved in inject, so inject must run before initData.
        pagerAdapter = new BookFriendPagerAdapter(this, tabType);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The screen is marked loaded as soon as the pager is attached.
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Called with true whenever a page other than the first is showing.
                setCloseSlidingPane(position != 0);
                updateHelpView(position);
                if (null != bookFriendTitleBar && null != bookFriendTitleBar.getCenterNameView()) {
                    String title = getString(R.string.book_friend_recommend);
                    if (position != 0) {
                        title = getString(isMaleTab() ? R.string.book_friend_recommend_boy : R.string.book_friend_recommend_girl);
                    }
                    bookFriendTitleBar.getCenterNameView().setText(title);
                    bookFriendTitleBar.getCenterNameIcon().setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                }
                // Returning to page 0 refreshes the follow feed only when setRedPointVisible(true)
                // has set needRefreshFollow.
                if (position == 0 && needRefreshFollow && pagerAdapter != null) {
                    BookFriendFollowView followView = pagerAdapter.getFollowView();
                    if (followView != null) {
                        followView.onRefresh();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The topic flag forces page 1. Otherwise tabPage "1" gives page 0 and any other value
        // gives page 1. For example, tabPage "3" has already set selectTopic, so it lands on page
        // 1; "2" also lands on page 1. Passing false jumps to the page without animation.
        if (selectTopic) {
            viewPager.setCurrentItem(1, false);
        } else {
            viewPager.setCurrentItem(TAB_TYPE_MALE.equals(tabPage) ? 0 : 1, false);
        }
    }

    @Override
    public void inject() {
        Intent intent = getIntent();
        if (intent != null) {
            tabType = intent.getStringExtra("INTENT_TAB_TYPE");
            tabPage = intent.getStringExtra("INTENT_BOOK_FRIEND_TAB_PAGE");
            selectTopic = intent.getBooleanExtra("INTENT_BOOK_FRIEND_IS_SELECT_TOPIC", false);
            // A tabPage of "3" selects the topic page even when the boolean extra is absent or
            // false.
            if (TAB_TYPE_TOPIC.equals(tabPage)) {
                selectTopic = true;
            }
        }
        // Fallback when the intent gives no tab type: a gender of "1" or "2" is used as it is, and
        // anything else, such as "0" or an empty value, becomes "2" (female).
        if (TextUtil.isEmpty(tabType)) {
            String userGender = UserManager2.getInstance().getGender();
            tabType = TAB_TYPE_MALE.equals(userGender) || TAB_TYPE_FEMALE.equals(userGender) ? userGender : TAB_TYPE_FEMALE;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void setExitSwichLayout() {
        // Back is handled one layer at a time. A loading view is removed first, then any open
        // dialogs are dismissed, and only when neither is present does the activity finish.
        if (LoadingViewManager.hasLoadingView()) {
            LoadingViewManager.removeLoadingView();
        } else if (getDialogHelper().isDialogShow()) {
            getDialogHelper().dismissAllDialog();
        } else {
            finish();
        }

    }

    /**
     * Offline, the help button is hidden. Online, it is hidden on page 0. On page 1 its text is
     * set and it shows unless the pager view reports loadMoreShown. If the adapter is not yet set
     * while online, visibility is left unchanged.
     */
    public final void updateHelpView(int position) {
        if (NetworkUtils2.isNetworkAvailable()) {
            if (this.pagerAdapter != null) {
                BookFriendPagerView pagerView = pagerAdapter.getPagerView();
                if (position == 0) {
                    helpLayout.setVisibility(View.GONE);
                } else {
                    helpTextView.setText(getString(R.string.bookfriend_i_need_help_book));
                    if (pagerView != null) {
                        helpLayout.setVisibility(pagerView.loadMoreShown ? View.GONE : View.VISIBLE);
                    } else {
                        helpLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (helpLayout.getVisibility() == View.VISIBLE) {
                helpLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true hides the button and false shows it. The call does nothing before createSuccessView has
     * assigned helpLayout.
     */
    public void setHelpVisible(boolean isHide) {
        if (helpLayout != null) {
            helpLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Stores the flag that onPageSelected reads to refresh the follow feed, and adds or removes
     * the red point on tab 0.
     */
    public void setRedPointVisible(boolean visible) {
        this.needRefreshFollow = visible;
        if (tabLayout != null) {
            if (visible) {
                tabLayout.setTabRedPoint(0);
            } else {
                tabLayout.removeTabRedPoint(0);
            }
        }
    }

    /**
     * The popup is built once and reused, and its listeners are attached only at creation. The
     * arrow points up while the popup is open and back down on dismiss. An already-showing popup
     * is dismissed before it is shown again at the new anchor.
     */
    public final void showTabPopup(View anchor) {
        updateTitleIcon(true);
        if (tabPopup == null) {
            tabPopup = new TabTypePopup(this);
            tabPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateTitleIcon(false);
                }
            });
            tabPopup.setOnTabTypeClickListener(new TabTypePopup.TabTypeClickListener() {
                @Override
                public void onTabTypeClick(String type) {
                    if (!FastClickUtil.isFastDoubleClick()) {
                        onTabTypeChanged(type);
                    }
                }
            });
        }
        if (tabPopup.isShowing()) {
            tabPopup.dismiss();
        }
        tabPopup.showAtAnchor(anchor);
    }


    /**
     * Hiding the tabs also stops horizontal swiping, so the other page cannot be reached by
     * swiping. showTabBar undoes both.
     */
    public void hideTabBar() {
        if ((null != tabLayout) && (null != viewPager)) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setScrollLeftRight(false);
        }
    }

    public void showTabBar() {
        if ((null != tabLayout) && (null != viewPager)) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setScrollLeftRight(true);
        }
    }

    public boolean isTabBarVisible() {
        return (null != tabLayout) && (View.VISIBLE == tabLayout.getVisibility());
    }

    /**
     * Stores the new type, updates the title and logs the choice. The type is forwarded to the
     * pager view only while page 1 is current; otherwise it waits in tabType.
     */
    public final void onTabTypeChanged(String type) {
        tabType = type;
        if (bookFriendTitleBar != null && bookFriendTitleBar.getCenterNameView() != null) {
            bookFriendTitleBar.getCenterNameView().setText(
                    getString(isMaleTab() ? R.string.book_friend_recommend_boy : R.string.book_friend_recommend_girl));
        }
        ClickEventTracker.sendClickEvent(isMaleTab() ? "bookfriends_title_male_click" : "bookfriends_title_female_click");

        if (pagerAdapter != null && viewPager != null) {
            BookFriendPagerView pagerView = pagerAdapter.getPagerView();
            if (pagerView != null && isSecondPageSelected()) {
                pagerView.selectTab(type);
            }
        }
    }

    public final void updateTitleIcon(boolean isShowTabs) {
        if (null != bookFriendTitleBar && null != bookFriendTitleBar.getCenterNameIcon()) {
            bookFriendTitleBar.getCenterNameIcon().setImageResource(isShowTabs ? R.drawable.ic_arrow_up_black : R.drawable.ic_arrow_down_black);
        }
    }

    public final boolean isMaleTab() {
        return TAB_TYPE_MALE.equals(tabType);
    }

    /**
     * Both page checks read viewPager directly, so they need initViewPager to have run first.
     */
    public final boolean isSecondPageSelected() {
        return viewPager.getCurrentItem() == 1;
    }

    public final boolean isFirstPageSelected() {
        return viewPager.getCurrentItem() == 0;
    }
}
