/*
 * Shows a user's friends on a two-page ViewPager with a tab strip. inject reads the user id,
 * author id, starting-page flag and local fans count from the intent. initData then builds a
 * FriendListAdapter from those values and binds it to the pager and tabs. When the adapter reports
 * counts, the tab titles are updated and the strip redrawn. The sliding pane is closed on every
 * page except page 0.
 */
package com.torlebex.qmuser.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmres.fastviewpager.FastViewPager;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.slidingview.KMViewPagerSlidingTabStrip;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.view.adapter.FriendListAdapter;

import unnamed.R;
import unnamed.PhoneVerifyUtils;

public class FriendListActivity extends BaseUserActivity {

    private KMViewPagerSlidingTabStrip kmTabStripLayout;

    //进入页面的用户id，默认0
    private String uid = "0";
    private String authorId = "";
    private boolean isFromFans = true;
    private String commonLocalFansCount = "";

    private void initViewPager() {
        // The status is set to success at once; onLoadData is empty, so this screen runs no load
        // of its own.
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        kmTabStripLayout = findViewById(R.id.tab_layout);
        kmTabStripLayout.setOnItemClickCallBack(new KMViewPagerSlidingTabStrip.OnItemClickCallBack() {
            @Override
            public void onItemClickCallBack(int position) {
            }
        });
        FastViewPager viewPager = findViewById(R.id.view_pager);
        FriendListAdapter adapter = new FriendListAdapter(this, uid, authorId, commonLocalFansCount, isFromFans);
        adapter.setOnDataReadyListener(new FriendListAdapter.OnDataReadyListener() {
            @Override
            public void onDataReady(String fansNumText, String attentionNumText) {
                // The counts come back from the adapter, so the tab strip must be told to redraw
                // its titles.
                adapter.updateTitleNum(fansNumText, attentionNumText);
                kmTabStripLayout.notifyDataSetChanged();
            }
        });
        viewPager.setAdapter(adapter);
        kmTabStripLayout.setViewPager(viewPager);
        // The page listener is added after this jump, so it would not report it; the pane is
        // therefore closed here by hand.
        if (!isFromFans) {
            viewPager.setCurrentItem(1, false);
            setCloseSlidingPane(true);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 reopens the sliding pane; any other page closes it.
                setCloseSlidingPane(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initViewPager();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void inject() {
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("KEY_USER_ID");
            authorId = getIntent().getStringExtra("EXTRA_KEY_AUTHOR_ID");
            isFromFans = getIntent().getBooleanExtra("EXTRA_KEY_IS_FROM_FANS", true);
            commonLocalFansCount = getIntent().getStringExtra("EXTRA_KEY_COMMON_LOCAL_FANS");
        }
    }

    private boolean isYourSelf() {
        return PhoneVerifyUtils.getUserId().equals(uid);
    }

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_friend_list, null);
    }

    @Override
    public String getTitleBarName() {
        // Shows "我的好友" for the user's own list and "TA的好友" otherwise.
        return isYourSelf() ? "我的好友" : "TA的好友";
    }
}
