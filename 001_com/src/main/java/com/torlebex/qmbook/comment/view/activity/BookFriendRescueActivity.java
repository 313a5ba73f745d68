/*
 * Shows a two-page pager of rescue topics under a title bar whose circle icon opens the
 * book-friend screen. inject reads tab type, topic id, source and starting tab from the intent,
 * and initViewPager then uses them: tabType and topicId go to the adapter, and tabPage picks the
 * first page shown. onLoadData sends the page-open event, plus the source string as its own event
 * when one was passed in.
 */
package com.torlebex.qmbook.comment.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.comment.custom.BookFriendRescueTitleBar;
import com.torlebex.qmbook.comment.view.adapter.RescuePagerAdapter;
import com.torlebex.qmbook.widget.MsgNoticeTabLayout;
import com.torlebex.qmres.fastviewpager.FastViewPager;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmutil.TextUtil;

import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.ReaderNavigator;

/**
 * 书友拯救计划
 */
public class BookFriendRescueActivity extends BaseBookActivity {
    /**
     * Only this exact value selects page 0 in initViewPager; "2", or any other string, opens page
     * 1.
     */
    public final static String TAB_PAGE_FIRST = "1";   //第一个 tab 页
    public final static String TAB_PAGE_SECOND = "2";  //第二个 tab 页
    public String tabPage; // 从哪一个tab进入页面，默认为第一个tab页
    public String tabType; //话题tab类型
    public String topicId;  //话题id
    public String comeFrom;  //进入页面来源
    public BookFriendRescueTitleBar mTitleBar;
    public MsgNoticeTabLayout mTabLayout;
    public FastViewPager mViewPager;
    public RescuePagerAdapter pagerAdapter;

    @Override
    public KMBaseTitleBar createTitleBar() {
        mTitleBar = new BookFriendRescueTitleBar(this);
        mTitleBar.getCircleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps are dropped, so a burst of taps starts one screen and sends
                // one event.
                if (!FastClickUtil.isFastDoubleClick()) {
                    ReaderNavigator.startBookFriendActivity(BookFriendRescueActivity.this,tabType,true);
                    ClickEventTracker.sendClickEvent("save_bookfriends_#_click");
                }
            }
        });
        return mTitleBar;
    }

    @Override
    public void initData() {
        super.initData();
        initViewPager();
    }

    public final void initViewPager() {
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setTabUnReadCount(0, 0);
        mViewPager = findViewById(R.id.view_pager);
        pagerAdapter = new RescuePagerAdapter(this, tabType, topicId);
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setViewPager(mViewPager);
        // Switches the base activity to its success view straight away; nothing here waits on a
        // network result.
        notifyLoadStatus(KMLoadStatusView.SUCCESS);


                /* 非第一页时关闭侧滑返回 */
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than index 0 turns the slide-back gesture off, and returning to
                // page 0 turns it back on.
                setCloseSlidingPane(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With tabPage "1" the pager opens on item 0, and with "2" on item 1, without a scroll
        // animation. The listener is added first so that a start on item 1 fires onPageSelected
        // and turns sliding back off.
        mViewPager.setCurrentItem(TAB_PAGE_FIRST.equals(tabPage) ? 0 : 1, false);
    }

    @Override
    public void inject() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            tabType = intent.getStringExtra("INTENT_BOOK_FRIEND_TAB_TYPE");  //话题tab类型
            topicId = intent.getStringExtra("INTENT_BOOK_FRIEND_TOPIC_ID");  //话题ID
            comeFrom = intent.getStringExtra("INTENT_COMMENT_FROM"); // 进入页面来源
            tabPage = TextUtil.replaceNullString(intent.getStringExtra("INTENT_BOOK_FRIEND_TAB_PAGE"), TAB_PAGE_FIRST); // 从哪一个tab进入页面，为null时默认为第一个tab页
        }
    }

    @Override
    public void onLoadData() {
        ClickEventTracker.sendClickEvent("save_#_#_open");
        // comeFrom is sent as an event name as it stands, and only when it is not empty.
        if (TextUtil.isNotEmpty(comeFrom)) {
            ClickEventTracker.sendClickEvent(comeFrom);
        }
    }

    @Override
    public View createSuccessView() {
        // Inflated with no parent; the base activity is expected to attach this view itself.
        return LayoutInflater.from(this).inflate(R.layout.activity_book_friend_rescue, null);
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.bookfriend_rescue);
    }

    @Override
    public boolean isTitleBarBrandColorEnable() {
        return true;
    }
}
