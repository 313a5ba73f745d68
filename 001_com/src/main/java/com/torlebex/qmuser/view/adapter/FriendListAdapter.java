/*
 * Serves a two-page pager: the fans list at position 0 and the follows list at position 1. Each
 * page is a FriendListView built on first request and then reused. Page titles join a label with a
 * count set by updateTitleNum, with the count shown at a larger fixed size. The listener from
 * setOnDataReadyListener is passed to a page only when that page is created, so it has to be set
 * before getItem first builds either page.
 */
package com.torlebex.qmuser.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.fastviewpager.FastPageView;
import com.torlebex.qmres.fastviewpager.FastViewPagerAdapter;

import unnamed.UserCenterUtils;
import unnamed.PhoneVerifyUtils;

/**
 * 粉丝、关注列表Adapter
 */
public class FriendListAdapter extends FastViewPagerAdapter {

    private final Context mContext;
    private FriendListView fansPagerView;
    private FriendListView followPagerView;
    private String uid;
    private String authorId;
    private String commonFansCount;    //两人共同关注数
    private boolean isFromFans;
    private String fansCount = "";
    private String followsCount = "";
    private OnDataReadyListener dataReadyListener;


    public FriendListAdapter(Context context, String userId, String authorId, String commonFansCount, boolean isFromFans) {
        this.mContext = context;
        this.uid = userId;
        this.authorId = authorId;
        this.commonFansCount = commonFansCount;
        this.isFromFans = isFromFans;
    }

    /**
     * The span starts at index 3, just after a two-character label and its space. For "粉丝 " with
     * num "12", indices 3 to 5 are sized 15dip, since true means the size is in dip. The title
     * must be at least 3 characters long.
     */
    public CharSequence appendTitle(String title, String num) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        ssb.append(num);
        int len = ssb.toString().length();
        ssb.setSpan(new AbsoluteSizeSpan(15, true), 3, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    @Override
    public int getCount() {
        // The page count is fixed at two, matching the two cached views in getItem.
        return 2;
    }

    @Override
    public boolean itemDestroy() {
        return false;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        switch (position) {
            case 0:
                // Counts are empty strings until updateTitleNum is called, so at first the titles
                // show only the labels.
                title = appendTitle("粉丝 ", fansCount);
                break;
            case 1:
                title = appendTitle("关注 ", followsCount);
                break;
        }
        return title;
    }

    @NonNull
    @Override
    public String getItemTag(int position) {
        return String.valueOf(position);
    }

    @NonNull
    @Override
    public FastPageView getItem(int position) {
        FastPageView fastPageView;
        switch (position) {
            case 0:
                if (fansPagerView == null) {
                    // List type 1 builds the fans view and type 2 the follows view. The follows
                    // page receives the inverted isFromFans, so exactly one of the two pages gets
                    // true.
                    fansPagerView = new FriendListView(mContext, 1, uid, authorId, commonFansCount, isFromFans);
                    fansPagerView.setDataReadyListener(dataReadyListener);
                }
                fastPageView = fansPagerView;
                break;
            case 1:
                if (followPagerView == null) {
                    followPagerView = new FriendListView(mContext, 2, uid, authorId, commonFansCount, !isFromFans);
                    followPagerView.setDataReadyListener(dataReadyListener);
                }
                fastPageView = followPagerView;
                break;
            default:
                // Any other position gets a fresh empty view that is not cached.
                fastPageView = FastPageView.emptyView(mContext);
                break;
        }
        return fastPageView;
    }


    //更新关注，粉丝数
    public void updateTitleNum(String fansCount, String followCount) {
        // Only stores the formatted counts; nothing here refreshes the titles already on screen.
        this.fansCount = UserCenterUtils.formatCount(fansCount);
        this.followsCount = UserCenterUtils.formatCount(followCount);
    }

    /**
     * Compares the logged-in user id with the uid whose lists are shown.
     */
    private boolean isYourSelf() {
        return PhoneVerifyUtils.getUserId().equals(uid);
    }


    public void setOnDataReadyListener(OnDataReadyListener dataReadyListener) {
        this.dataReadyListener = dataReadyListener;
    }

    /**
     * Callback carrying the fans and follows counts. The adapter only stores it and passes it on
     * to the pages.
     */
    public interface OnDataReadyListener {
        void onDataReady(String fansNum, String followsNum);
    }
}
