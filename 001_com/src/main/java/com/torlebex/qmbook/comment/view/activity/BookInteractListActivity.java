/*
 * Shows a book's interaction ranking as a month tab and a total tab, with a header describing the
 * current user's own place. inject reads the book id and finishes when it is empty. initData finds
 * the views, builds the pager adapter, registers with EventBus and wires the login button.
 * bindData fills the header from a ranking response, switching between logged-in and logged-out
 * layouts and sending exposure events once per tab. The monthDataLoaded and totalDataLoaded flags
 * keep that exposure at one send per tab. A successful login clears both flags and refreshes both
 * pages, and the EventBus registration made in initData is removed in onDestroy.
 */
package com.torlebex.qmbook.comment.view.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.comment.custom.KMBookFriendTitleBar;
import com.torlebex.qmbook.comment.model.entity.InteractInfoEntity;
import com.torlebex.qmbook.comment.model.response.BookInteractResponse;
import com.torlebex.qmbook.comment.view.adapter.BookInteractPagerAdapter;
import com.torlebex.qmbook.comment.view.adapter.InteractPagerView;
import com.torlebex.qmres.ViewPagerUtils;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.fastviewpager.FastViewPager;
import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmres.slidingview.KMViewPagerSlidingTabStrip;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BindPhoneManager;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.CommentSpans;
import unnamed.LoginChecker;
import unnamed.R;
import unnamed.ThreadExecutor;
import unnamed.UserManager2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 书籍互动排行榜
 */
public class BookInteractListActivity extends BaseBookActivity {


    /**
     * 用户信息
     */
    public View userLayout;
    public View line;
    public AvatarView avatarView;
    public TextView userName;
    /**
     * 没有登陆展示
     */
    public View noLoginView;
    public View loginTips;
    public ImageView tipsRule;
    public TextView rankType;
    public View rankSortLayout;
    public TextView valueTips;
    /**
     * 登陆之后展示
     */
    public View rankNumLayout;
    public View infoLayout;

    public TextView ownRank;
    public ImageView rankNumImg;
    public ImageView topTagIcon;

    public ImageView vipIcon;
    public TextView interactValue;
    public TextView tag;
    public KMMainButton doLoginButton;

    public KMViewPagerSlidingTabStrip tabStrip;
    public FastViewPager mViewPager;

    public String bookId;
    public BookInteractPagerAdapter pagerAdapter;

    public InteractPagerView monthPagerView;
    public InteractPagerView totalPagerView;
    public HashMap<String, String> logParams;

    /**
     * Set once the exposure events for that tab have been sent; the login callback clears both so
     * that they are sent again.
     */
    public boolean monthDataLoaded = false;
    public boolean totalDataLoaded = false;

    public KMBookFriendTitleBar titleBar;

    @Override
    public KMBaseTitleBar createTitleBar() {
        // The same 26dp size sets the help icon's width and height and the left padding of the
        // centre name layout.
        int px26 = KMScreenUtil.getDimensPx(this, R.dimen.dp_26);
        titleBar = new KMBookFriendTitleBar(this);
        View centerView = titleBar.getCenterNameIcon();
        if (centerView != null) {
            ViewGroup.LayoutParams layoutParams = centerView.getLayoutParams();
            layoutParams.width = px26;
            layoutParams.height = px26;
            // This cast requires the icon's parent to be a LinearLayout; any other layout would
            // throw ClassCastException here.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;

            linearLayoutParams.leftMargin = 0;
            linearLayoutParams.topMargin = 0;
            int px2 = KMScreenUtil.getDimensPx(this,R.dimen.dp_2);
            int px5 = KMScreenUtil.getDimensPx(this,R.dimen.dp_5);
            centerView.setPadding(px5,px2,px5,px5);
            ((ImageView) centerView).setImageResource(R.drawable.original_icon_help);
        }
        View centerNameLayout = titleBar.getCenterNameLayout();
        if (centerNameLayout != null) {
            centerNameLayout.setPadding(px26, 0, 0, 0);
        }
        return titleBar;
    }

    /**
     * Fetched lazily from the adapter and then cached, so this returns null until pagerAdapter
     * exists. After the first non-null result it never asks the adapter again.
     */
    public InteractPagerView getMonthPagerView() {
        if (monthPagerView == null && pagerAdapter != null) {
            monthPagerView = pagerAdapter.getMonthPager();
        }
        return monthPagerView;
    }

    /**
     * Same lazy caching as getMonthPagerView, but for the total page.
     */
    public InteractPagerView getTotalPagerView() {
        if (totalPagerView == null && pagerAdapter != null) {
            totalPagerView = pagerAdapter.getTotalPager();
        }
        return totalPagerView;
    }

    /**
     * Built on first use from the current bookId and kept afterwards; a later change to bookId
     * would not reach it.
     */
    public HashMap<String, String> getLogParams() {
        if (logParams == null) {
            logParams = new HashMap<>(2);
            logParams.put("bookid", bookId);
        }
        return logParams;
    }

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_book_interact_list, null);
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.book_interact_list);
    }

    /**
     * Nothing is loaded here; the header is filled only when bindData is called.
     */
    @Override
    public void onLoadData() {

    }


    @Override
    public void initData() {
        super.initData();
        // The check avoids a second registration, because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ownRank = findViewById(R.id.own_rank);
        line = findViewById(R.id.line);
        userLayout = findViewById(R.id.user_layout);
        rankNumLayout = findViewById(R.id.rank_num_layout);
        noLoginView = findViewById(R.id.no_login_view);
        rankNumImg = findViewById(R.id.rank_num_img);
        vipIcon = findViewById(R.id.vip_icon);
        topTagIcon = findViewById(R.id.top_tag_icon);
        interactValue = findViewById(R.id.interact_value);
        doLoginButton = findViewById(R.id.do_login);
        infoLayout = findViewById(R.id.info_layout);
        tag = findViewById(R.id.tag);
        loginTips = findViewById(R.id.login_tips);
        tipsRule = findViewById(R.id.tips_rule);
        rankType = findViewById(R.id.rank_type);
        rankSortLayout = findViewById(R.id.rank_sort_layout);
        valueTips = findViewById(R.id.value_tips);


        tabStrip = findViewById(R.id.ranking_navigation);
        mViewPager = findViewById(R.id.view_pager);
        // Titles are given in month, total order; positions 0 and 1 in onPageSelected and
        // isMonthTabSelected rely on this order.
        pagerAdapter = new BookInteractPagerAdapter(this, bookId,
                new String[]{getString(R.string.book_interact_month_list), getString(R.string.book_interact_total_list)});
        mViewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(mViewPager);

        notifyLoadStatus(KMLoadStatusView.SUCCESS);


        ViewPagerUtils.initSwitchTime(this, mViewPager, 500);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the month page and 1 the total page; any other position is
                // ignored.
                switch (position) {
                    case 0:
                        if (getMonthPagerView() != null) {
                            getMonthPagerView().notifyActivity();
                        }
                        break;
                    case 1:
                        if (getTotalPagerView() != null) {
                            getTotalPagerView().notifyActivity();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(0);


        userName = findViewById(R.id.user_name);
        avatarView = findViewById(R.id.user_icon);

        // One listener serves both the avatar and the user row. When logged out it does nothing,
        // and when logged in it opens the user's own home page.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (UserManager2.getInstance().isLogin()) {
                    CommentNavigator.startUserHomePage(v.getContext(), LoginChecker.getUserId(), "");
                    ClickEventTracker.sendClickEventWithParams("interrank_user_nickname_click", getLogParams());
                }
            }
        };
        avatarView.setOnClickListener(onClickListener);
        userLayout.setOnClickListener(onClickListener);

        doLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ClickEventTracker.sendClickEventWithParams("interrank_#_login_click", getLogParams());
                // startLogin yields a Boolean stream. The filter passes only true, so the consumer
                // runs only after a login that succeeded. Errors reach an empty consumer and are
                // dropped.
                LoginChecker.startLogin(v.getContext(), "", 17)
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean aBoolean) throws Exception {
                                return aBoolean;
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                LoadingViewManager.addLoadingView(BookInteractListActivity.this);
                                // The refresh happens only when both page views already exist.
                                // Otherwise the loading view is still added, but neither page is
                                // refreshed and the flags stay as they were.
                                if (getMonthPagerView() != null && getTotalPagerView() != null) {
                                    //点击登录后加载数据
                                    monthDataLoaded = false;
                                    totalDataLoaded = false;
                                    getMonthPagerView().refreshData(true);
                                    getTotalPagerView().refreshData(false);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        });
    }

    /**
     * Returns false when the pager is not yet created, so callers then treat the total tab as
     * selected.
     */
    public boolean isMonthTabSelected() {
        if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends one event for the login state and one for whether the list has data. Logged-out users
     * also get a login_show event, so a logged-out user with an empty list gets three events.
     */
    public final void trackRankExposure(boolean hasData) {
        if (UserManager2.getInstance().isLogin()) {
            ClickEventTracker.sendClickEventWithParams("interrank_loggedin_#_open", getLogParams());
        } else {
            ClickEventTracker.sendClickEventWithParams("interrank_loggedout_#_open", getLogParams());
            ClickEventTracker.sendClickEventWithParams("interrank_#_login_show", getLogParams());
        }
        if (hasData) {
            ClickEventTracker.sendClickEventWithParams("interrank_withinter_#_open", getLogParams());
        } else {
            ClickEventTracker.sendClickEventWithParams("interrank_nointer_#_open", getLogParams());
        }
    }


    @Override
    public void inject() {
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("INTENT_BOOK_ID");
        }
        // Missing or empty book ids close the screen, because every log parameter and adapter
        // request is keyed on bookId.
        if (TextUtil.isEmpty(bookId)) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initData so that the bus no longer holds this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserServiceEvent event) {
        try {
            // Only this one event type is handled: it redraws both ranking lists and, when logged
            // in, rebuilds the nickname. Any exception thrown in the handler is swallowed, for
            // example when a page view has no adapter yet.
            switch (event.getEventType()) {
                //刷新列表和昵称
                case 331785:

                    if (getMonthPagerView() != null) {
                        getMonthPagerView().getAdapter().notifyDataSetChanged();
                    }
                    if (getTotalPagerView() != null) {
                        getTotalPagerView().getAdapter().notifyDataSetChanged();
                    }
                    //更新userName
                    if (userName != null && UserManager2.getInstance().isLogin()) {
                        userName.setText(CommentSpans.buildReviewNickname(this));
                        userName.requestLayout();
                    }

                    break;
            }
        } catch (Exception e) {

        }
    }


    /**
     * When hidden, the user row becomes INVISIBLE rather than GONE, so it keeps its space while
     * the divider line collapses.
     */
    public void updateUserLayout(boolean isHave) {
        if (isHave) {
            line.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            userLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void bindData(BookInteractResponse.BookInteractData data) {
        // The header is shown only when self info is present; otherwise the method stops after
        // hiding it. hasList is true only for a non-null list with at least one entry.
        updateUserLayout(data != null && data.getSelf_info() != null);
        if (data != null && data.getSelf_info() != null) {
            bindSelfInfo(data.getSelf_info(), data.getList() != null && data.getList().size() > 0);
        }
    }

    public void bindSelfInfo(@NonNull InteractInfoEntity selfInfo, boolean hasList) {
        // The login state is read once here and used for the rest of the bind, including the
        // delayed avatar task.
        boolean isLogin = UserManager2.getInstance().isLogin();

        // Exposure tracking runs as a task on ThreadExecutor's executor, and the selected tab is
        // read when that task runs. The flag for the tab selected at that moment decides whether
        // events are sent.
        ThreadExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (BookInteractListActivity.this.isMonthTabSelected()) {
                    if (!monthDataLoaded) {
                        monthDataLoaded = true;
                        trackRankExposure(hasList);
                    }
                } else {
                    if (!totalDataLoaded) {
                        totalDataLoaded = true;
                        trackRankExposure(hasList);
                    }
                }
            }
        });
        // Opens the jump URL from the month page view, whichever tab is showing. It is attached to
        // the title icon, and to valueTips when logged in or tipsRule when logged out.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (pagerAdapter != null) {
                    ClickEventTracker.sendClickEventWithParams("interrank_#_rule_click", getLogParams());
                    BindPhoneManager.getInstance().handUri(v.getContext(), getMonthPagerView().getJumpUrl());
                }
            }
        };

        if (titleBar != null && titleBar.getCenterNameIcon() != null) {
            titleBar.getCenterNameIcon().setOnClickListener(onClickListener);
        }
        mViewPager.setVisibility(View.VISIBLE);
        //加载头像
        final boolean everLogin = isLogin;
        final String userAvatarUrl = LoginChecker.getAvatarUrl();
        final boolean userAvatarIsEmpty = TextUtil.isEmpty(userAvatarUrl);
        // Runs 20ms later. It uses the default portrait with no review mark when the user is
        // logged out or has no avatar URL; otherwise it loads the URL and shows the avatar review
        // state.
        avatarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!everLogin || userAvatarIsEmpty) {
                    avatarView.setImageResource(R.drawable.user_icon_portraits_default);
                    avatarView.setReviewStatus(false);
                } else {
                    avatarView.setImageURI(userAvatarUrl);
                    avatarView.setReviewStatus(UserManager2.getInstance().isAvatarUnderReview());
                }
                avatarView.setVisibility(View.VISIBLE);
            }
        }, 20);

        if (isLogin) {
            rankNumLayout.setVisibility(View.VISIBLE);
            noLoginView.setVisibility(View.GONE);

            infoLayout.setVisibility(View.VISIBLE);
            loginTips.setVisibility(View.GONE);

            // The tag icon defaults to the super icon. Likes takes precedence over reply when both
            // checks would pass.
            if (TextUtil.isNotEmpty(selfInfo.getTag())) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(selfInfo.getTag());
                int drawableId = R.drawable.interaction_icon_super;
                if (selfInfo.isTagLikes()) {
                    drawableId = R.drawable.interaction_icon_likes;
                } else if (selfInfo.isTagReply()) {
                    drawableId = R.drawable.interaction_icon_reply;
                }
                tag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, drawableId),
                        null, null, null);
            } else {
                tag.setVisibility(View.GONE);
            }

            // The nickname is set after a 20ms delay, the same delay used for the avatar.
            userName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    userName.setText(CommentSpans.buildReviewNickname(BookInteractListActivity.this));
                    userName.requestLayout();
                }
            }, 20);

            if (selfInfo.isVip()) {
                vipIcon.setVisibility(View.VISIBLE);
                // VIP users get the yearly badge when isShowYearVip is true, and the plain
                // privilege badge otherwise.
                vipIcon.setImageResource(selfInfo.isShowYearVip() ? R.drawable.bookstore_portraits_yearly_privilege_small : R.drawable.bookstore_portraits_privilege_small);
            } else {
                vipIcon.setVisibility(View.GONE);
            }

            // The order of checks matters: no place wins over any top-three flag. No place shows
            // the rank text at 10sp with 8dp bottom padding. First, second and third show medal
            // and crown images, and any other rank shows the text at 14sp with 5dp padding.
            if (selfInfo.isNoPlace()) {
                ownRank.setVisibility(View.VISIBLE);
                rankNumImg.setVisibility(View.GONE);
                topTagIcon.setVisibility(View.GONE);

                ownRank.setText(selfInfo.getRank());
                ownRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(this, R.dimen.sp_10));
                ownRank.setPadding(0, 0, 0, KMScreenUtil.getDimensPx(this, R.dimen.dp_8));

            } else if (selfInfo.isFirstPlace()) {

                showRankIcons(rankNumImg, topTagIcon, ownRank, R.drawable.classify_icon_ranking_first, R.drawable.reward_crown_first);

            } else if (selfInfo.isSecondPlace()) {

                showRankIcons(rankNumImg, topTagIcon, ownRank, R.drawable.classify_icon_ranking_second, R.drawable.reward_crown_second);

            } else if (selfInfo.isThirdPlace()) {

                showRankIcons(rankNumImg, topTagIcon, ownRank, R.drawable.classify_icon_ranking_third, R.drawable.reward_crown_third);

            } else {

                rankNumImg.setVisibility(View.GONE);
                topTagIcon.setVisibility(View.GONE);

                ownRank.setVisibility(View.VISIBLE);
                ownRank.setText(selfInfo.getRank());
                ownRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(this, R.dimen.sp_14));
                ownRank.setPadding(0, 0, 0, KMScreenUtil.getDimensPx(this, R.dimen.dp_5));
            }

            rankSortLayout.setVisibility(View.VISIBLE);
            rankType.setVisibility(View.VISIBLE);

            // The rank label follows the tab selected at bind time.
            if (isMonthTabSelected()) {
                rankType.setText(getString(R.string.book_interact_month_list));
            } else {
                rankType.setText(getString(R.string.book_interact_total_list));
            }

            doLoginButton.setVisibility(View.GONE);
            // Posted to run on a later main-loop pass. When it runs, the value label follows the
            // tab selected then, and the score comes from selfInfo.
            interactValue.post(new Runnable() {
                @Override
                public void run() {
                    interactValue.setVisibility(View.VISIBLE);

                    valueTips.setVisibility(View.VISIBLE);
                    valueTips.setText(getString(isMonthTabSelected() ?
                            R.string.month_book_interact_value : R.string.total_book_interact_value));
                    interactValue.setText(selfInfo.getScore());
                }
            });

            valueTips.setOnClickListener(onClickListener);
        } else {
            rankNumLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);

            rankSortLayout.setVisibility(View.GONE);
            rankType.setVisibility(View.GONE);

            // The logged-out prompt views are shown on a later main-loop pass, while the rank,
            // info and score views are hidden right away.
            loginTips.post(new Runnable() {
                @Override
                public void run() {
                    noLoginView.setVisibility(View.VISIBLE);
                    loginTips.setVisibility(View.VISIBLE);
                    doLoginButton.setVisibility(View.VISIBLE);
                }
            });


            interactValue.setVisibility(View.GONE);
            valueTips.setVisibility(View.GONE);

            tipsRule.setOnClickListener(onClickListener);
        }

    }

    /**
     * Images are set at once, but the visibility switch is posted. That switch shows the medal and
     * crown and hides the rank text.
     */
    public final void showRankIcons(@NonNull final ImageView rankNumImg, @NonNull final ImageView topTagIcon,
                               @NonNull final TextView ownRankText, final int ic_rank_num, final int topTagIconId) {
        rankNumImg.setImageResource(ic_rank_num);
        topTagIcon.setImageResource(topTagIconId);
        rankNumImg.post(new Runnable() {
            @Override
            public void run() {
                rankNumImg.setVisibility(View.VISIBLE);
                topTagIcon.setVisibility(View.VISIBLE);
                ownRankText.setVisibility(View.GONE);
            }
        });
    }
}
