/*
 * Shows a book's reward ranking in two pager pages, monthly first and total second, above a bottom
 * panel with the signed-in user's own rank, avatar, nickname and a reward button. inject reads the
 * intent extras, gets the view model and starts observing it; initData binds the views, wires the
 * listeners and registers with EventBus; onLoadData then asks the view model for data. The
 * observers only toggle visibility and load status, while showRewardUser fills the user panel from
 * one tab's RankEntity. EventBus events either rebuild both lists from the cached entity or
 * trigger a delayed reload. showRewardUser records monthList and hasReward, and the reward
 * button's click tracking reads them.
 */
package com.torlebex.qmuser.bookreward.view;

import android.content.Intent;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmres.ViewPagerUtils;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.imageview.AvatarView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.slidingview.KMViewPagerSlidingTabStrip;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.bookreward.model.entity.RankEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardRankEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardUserEntity;
import com.torlebex.qmuser.bookreward.view.adapter.RewardRankAdapter;
import com.torlebex.qmuser.bookreward.viewmodel.BookRewardRankViewModel;
import com.torlebex.qmuser.view.RankListView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContextHolder;
import unnamed.BookNavigator;
import unnamed.LoginCallback;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.CoinFeatureSwitch;
import unnamed.ThreadExecutor;
import unnamed.UserManager2;
import unnamed.BindPhoneManager;
import unnamed.SpanTextBuilder;
import unnamed.PhoneVerifyUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc   : 书籍打赏榜列表
 */
public class BookRewardListActivity extends BaseUserActivity {

    /**
     * Bound to viewPager in initData; hideRewardViews and showRewardViews always hide or show it
     * together with the pager.
     */
    public KMViewPagerSlidingTabStrip tabStrip;

    // 用户排行列表
    public ViewPager viewPager;
    /**
     * Created lazily by getRankAdapter. Page 0 holds the monthly list and page 1 the total list,
     * following the order of the title array.
     */
    public RewardRankAdapter rankAdapter;

    // 用户信息
    public TextView ownRankView;
    /**
     * Shown in place of ownRankView only when the user's parsed rank is 1 to 3.
     */
    public ImageView rankNumImg;
    /**
     * Visible only for a signed-in VIP; the yearly or regular badge is chosen by
     * rewardUser.isShowYearVip().
     */
    public ImageView vipIcon;
    public TextView rewardValue;
    public TextView rankType;
    public KMMainButton doRewardButton;
    public View dividerLine;
    public View userLayout;
    public View infoLayout;
    public TextView tipsView;
    public View rankSortLayout;
    public View notLoginView;
    /**
     * Crown image for the top three ranks, shown and hidden together with rankNumImg.
     */
    public ImageView topTagIcon;
    public TextView authorName;
    public AvatarView authorIcon;

    /**
     * Filled with the entity's reward_exchange text only when that text is non-empty; otherwise it
     * keeps whatever it showed before.
     */
    public TextView exchangeTips;
    public TextView rewardValueTips;

    // 书籍信息
    public String bookId;//书籍id
    /**
     * Read from the intent and passed unchanged to BookNavigator.startBookReward.
     */
    public String bookCommentSwitch;

    /**
     * Scoped to this activity through ViewModelProvider in inject; most helpers return null or do
     * nothing while it is still null.
     */
    public BookRewardRankViewModel viewModel;


    /**
     * Set from the IS_FROM_PAY_SUCCESS_DIALOG extra; when true, initData asks BindPhoneManager to
     * run its nickname-change flow once.
     */
    public boolean fromPaySuccessDialog = false;
    /**
     * Holds the tab type last passed to showRewardUser and selects the month or main event names
     * when the reward button is tracked. It starts as true, so a click before any data has arrived
     * is tracked as monthly.
     */
    public boolean monthList = true;
    /**
     * Holds the last list state passed to showRewardUser; it starts false, so the specific
     * with-reward click events fire only after a non-empty list has been shown.
     */
    public boolean hasReward;


    @Override
    public void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ownRankView = findViewById(R.id.own_rank);
        dividerLine = findViewById(R.id.line);
        userLayout = findViewById(R.id.user_layout);
        rankNumImg = findViewById(R.id.rank_num_img);
        vipIcon = findViewById(R.id.vip_icon);
        topTagIcon = findViewById(R.id.top_tag_icon);
        rewardValue = findViewById(R.id.reward_value);
        doRewardButton = findViewById(R.id.do_reward);
        infoLayout = findViewById(R.id.info_layout);
        tipsView = findViewById(R.id.tips_tv);
        rankType = findViewById(R.id.rank_type);
        rankSortLayout = findViewById(R.id.rank_sort_layout);
        notLoginView = findViewById(R.id.not_login);
        rewardValueTips = findViewById(R.id.reward_value_tips);
        // Shared by the avatar and the name. It drops rapid repeat taps and does nothing while
        // logged out, because the page it opens is keyed by the current user's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastDoubleClick() || !CoinFeatureSwitch.isLogin()) {
                    return;
                }
                BookNavigator.startUserPage(view.getContext(), PhoneVerifyUtils.getUserId(), "");
            }
        };
        authorName = findViewById(R.id.author_name);
        authorIcon = findViewById(R.id.author_icon);
        authorIcon.setOnClickListener(onClickListener);
        authorName.setOnClickListener(onClickListener);


        // Tracks the click, then opens the reward screen, going through login first when the user
        // is signed out.
        View.OnClickListener onRewardListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = CoinFeatureSwitch.isLogin();
                // For do_reward, monthList and hasReward pick one specific event (none when
                // hasReward is false), and the generic with-reward event is sent in every case.
                if (v.getId() == R.id.do_reward) {
                    if (monthList) {
                        if (hasReward) {
                            if (isLogin) {
                                ClickEventTracker.trackEvent("monthlyrewardrank_withreward_reward_click");
                            } else {
                                ClickEventTracker.trackEvent("monthlyrewardrank_withreward_loginreward_click");
                            }
                        }
                    } else {
                        if (hasReward) {
                            if (isLogin) {
                                ClickEventTracker.trackEvent("mainrewardrank_withreward_reward_click");
                            } else {
                                ClickEventTracker.trackEvent("mainrewardrank_withreward_loginreward_click");
                            }
                        }
                    }
                    ClickEventTracker.trackEvent("rewardrank_withreward_reward_click");
                } else if (v.getId() == R.id.goto_reward) {
                    ClickEventTracker.trackEvent("rewardrank_noreward_reward_click");
                }


                // In both branches the rank is reloaded with the right-event toast enabled before
                // the reward screen starts, so the list is refetched for when the user returns.
                if (CoinFeatureSwitch.isLogin()) {
                    //已经登录，直接执行操作
                    loadRewardRank(true);
                    BookNavigator.startBookReward(BookRewardListActivity.this, bookId, bookCommentSwitch,
                            "reward_list");
                } else {
                    //还没登录，去登录后执行操作
                    CoinFeatureSwitch.loginWithTips(BookRewardListActivity.this, "BookRewardListActivity",
                            getResources().getString(R.string.login_tip_title_reward), 80, false, new LoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    loadRewardRank(true);
                                    BookNavigator.startBookReward(BookRewardListActivity.this, bookId, bookCommentSwitch,
                                            "reward_list");
                                }
                            });
                }
            }
        };
        doRewardButton.setOnClickListener(onRewardListener);

        exchangeTips = findViewById(R.id.exchange_tips);

        tabStrip = findViewById(R.id.ranking_navigation);
        viewPager = findViewById(R.id.view_pager);
        // The lazily built adapter is attached before the tab strip is bound to the pager.
        viewPager.setAdapter(getRankAdapter());
        tabStrip.setViewPager(viewPager);
        // Passes 500 to ViewPagerUtils.initSwitchTime to set the page switch time for this pager.
        ViewPagerUtils.initSwitchTime(this, viewPager, 500);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page tells that page's list to update its bottom area: true for the
                // monthly list, false for the total list. A list may not exist yet, hence the null
                // checks.
                switch (position) {
                    case 0:
                        RankListView rankListView = getRankAdapter().getFirstList();
                        if (rankListView != null) {
                            rankListView.updateBottom(true);
                        }
                        break;
                    case 1:
                        RankListView rankListView2 = getRankAdapter().getSecondList();
                        if (rankListView2 != null) {
                            rankListView2.updateBottom(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupTabs();

        // Runs after the views are bound, so the nickname flow starts on a fully built screen.
        if (fromPaySuccessDialog) {
            BindPhoneManager.getInstance().modifyNickName(this, null);
        }
    }

    public final void setupTabs() {

    }



    public final void initObserve() {
        // A null entity is treated as "nothing to show": the rank views are hidden and the page
        // shows the empty state. Any non-null entity shows them and marks the load as successful.
        viewModel.getRewardRankLiveData().observe(this, new Observer<RewardRankEntity>() {
            @Override
            public void onChanged(RewardRankEntity rewardRankEntity) {
                if (rewardRankEntity == null) {
                    hideRewardViews();
                    notifyLoadStatus(KMLoadStatusView.EMPTY);
                } else {
                    showRewardViews();
                    notifyLoadStatus(KMLoadStatusView.SUCCESS);
                }
            }
        });
        // Every error hides the rank views. Error code 4 maps to the no-network status and any
        // other code to empty, and a non-empty message is also toasted. A null pair hides the
        // views but leaves the load status unchanged.
        viewModel.getErrorLiveData().observe(this, new Observer<Pair<Integer, String>>() {
            @Override
            public void onChanged(Pair<Integer, String> resultData) {
                hideRewardViews();
                if (resultData != null) {
                    if (resultData.first == 4) {
                        notifyLoadStatus(KMLoadStatusView.NO_NETWORK);
                    } else {
                        notifyLoadStatus(KMLoadStatusView.EMPTY);
                    }

                    if (TextUtil.isNotEmpty(resultData.second)) {
                        KMADToast.setToastStrShort(BookRewardListActivity.this,resultData.second);
                    }
                }
            }
        });
    }


    @Override
    public void inject() {
        // Extras are read only when an intent exists; without one, bookId stays null and the
        // activity finishes.
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("INTENT_BOOK_ID");
            bookCommentSwitch = intent.getStringExtra("CURRENT_BOOK_COMMENT_SWITCH");
            fromPaySuccessDialog = intent.getBooleanExtra("IS_FROM_PAY_SUCCESS_DIALOG", false);
        }
        // finish() does not return early, so the view model and observers are still set up;
        // onLoadData checks bookId again and reports ERROR instead of loading.
        if (TextUtil.isEmpty(bookId)) {
            finish();
        }

        viewModel = new ViewModelProvider(BookRewardListActivity.this).get(BookRewardRankViewModel.class);
        // initObserve dereferences viewModel, so it must run after the provider lookup above.
        initObserve();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initData so the bus holds no reference to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInLineEvent msg) {
        // Event type 327687 rebuilds both lists and the user panel from the entity the view model
        // already holds; 327691 refetches from the server.
        switch (msg.getEventType()) {
            case 327687:
                // The subscriber already runs on the main thread, so runOnUiThread executes the
                // body immediately instead of queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BookRewardRankViewModel viewModel = BookRewardListActivity.this.viewModel;
                        if (null == viewModel) {
                            return;
                        }
                        RewardRankEntity rewardRankEntity = viewModel.getRewardRankEntity();
                        if (rewardRankEntity == null || rankAdapter == null || viewPager == null) {
                            return;
                        }
                        boolean hasReward = false;
                        RewardUserEntity rewardUserEntity = null;
                        // The selected tab decides which RankEntity supplies the reward user and
                        // the hasReward flag; the other tab's list is then refreshed or emptied
                        // independently.
                        int currentItem = viewPager.getCurrentItem();
                        RankEntity rankEntity = rewardRankEntity.getRank_month();
                        RankEntity rankEntity2 = rewardRankEntity.getRank_total();
                        RankListView rankListView1 = rankAdapter.getFirstList();
                        RankListView rankListView2 = rankAdapter.getSecondList();
                        // Example: on tab 0, a monthly list with 5 entries sets hasReward true and
                        // refreshes list 1. A total entity whose list is null or empty makes
                        // isListEmpty true, so list 2 shows its empty state.
                        if (currentItem == 0) {
                            boolean isListEmpty = true;
                            if (rankEntity != null) {
                                rewardUserEntity = rankEntity.getReward_user();
                                if (rankEntity.getList() != null && rankEntity.getList().size() > 0) {
                                    //有排行列表，不显示
                                    hasReward = true;
                                }
                            }
                            if (rankListView1 != null) {
                                if (!hasReward) {

                                    //没有排行列表，显示空数据样式； 否则刷新列表
                                    rankListView1.handleEmptyData(BookRewardListActivity.this,true);
                                } else {
                                    rankListView1.refresh();
                                }
                            }

                            // isListEmpty is assigned in both branches, so its initial value above
                            // never reaches the check below.
                            if (rankEntity2 == null || rankEntity2.getList() == null || rankEntity2.getList().size() < 1) {
                                isListEmpty = true;
                            } else {
                                isListEmpty = false;
                            }

                            if (rankListView2 != null) {
                                if (isListEmpty) {
                                    //没有排行列表，显示空数据样式； 否则刷新列表
                                    rankListView2.handleEmptyData(BookRewardListActivity.this, true);
                                } else {
                                    rankListView2.refresh();
                                }
                            }
                        } else if (currentItem == 1) {
                            // Mirrors the tab 0 branch with the roles swapped: the total entity
                            // supplies the user and hasReward, and the monthly list is checked on
                            // its own.
                            boolean isListEmpty = false;
                            if (rankEntity2 != null) {
                                rewardUserEntity = rankEntity2.getReward_user();
                                if (rankEntity2.getList() != null && rankEntity2.getList().size() > 0) {
                                    //有排行列表，不显示
                                    hasReward = true;
                                }
                            }

                            if (rankListView2 != null) {
                                if (!hasReward) {
                                    //没有排行列表，显示空数据样式； 否则刷新列表
                                    rankListView2.handleEmptyData(BookRewardListActivity.this,true);
                                } else {
                                    rankListView2.refresh();
                                }
                            }

                            if (rankEntity == null || rankEntity.getList() == null || rankEntity.getList().size() < 1) {
                                isListEmpty = true;
                            } else {
                                isListEmpty = false;
                            }

                            if (rankListView1 != null) {
                                if (isListEmpty) {
                                    //没有排行列表，显示空数据样式； 否则刷新列表
                                    rankListView1.handleEmptyData(BookRewardListActivity.this, true);
                                } else {
                                    rankListView1.refresh();
                                }
                            }
                        }
                        // The panel is refreshed only when the selected tab's entity carries a
                        // reward user; otherwise it keeps its previous content.
                        if (rewardUserEntity != null) {
                            //更新用户信息
                            showRewardUser(rewardUserEntity, hasReward, currentItem == 0);
                        }
                    }
                });
                break;
            case 327691:
                // The reload is delayed by 1000 ms on the main handler and skipped when there is
                // no view model or book id.
                if (viewModel != null && TextUtil.isNotEmpty(bookId)) {
                    AppContextHolder.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardRank(true);
                        }
                    }, 1000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View createSuccessView() {
        // Inflated without a parent; the base activity decides where this content view is placed.
        return LayoutInflater.from(this).inflate(R.layout.activity_book_reward_list, null);
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.book_reward_rank_list);
    }

    @Override
    public void onLoadData() {
        if (TextUtil.isEmpty(bookId)) {
            notifyLoadStatus(KMLoadStatusView.ERROR);
            return;
        }
        notifyLoadStatus(KMLoadStatusView.LOADING);
        // The initial load passes false, so this fetch does not show the right-event toast that
        // the reload paths request.
        loadRewardRank(false);
    }

    public RewardRankAdapter getRankAdapter() {
        // Built on first use; both initData and the page listener go through this getter, so only
        // one adapter exists per activity.
        if (rankAdapter == null) {
            rankAdapter = new RewardRankAdapter(this,
                    new String[]{getString(R.string.rank_list_month), getString(R.string.rank_list_total)});
        }
        return rankAdapter;
    }

    public boolean isFirstTabSelected() {
        // False until initData has bound the pager.
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }


    /**
     * Returns the view model's book id rather than the bookId field read from the intent.
     */
    public String getBookId() {
        if (viewModel == null) {
            return null;
        } else {
            return viewModel.getBookId();
        }
    }


    /**
     * true selects the monthly RankEntity and false the total one, as decided by the view model.
     */
    public RankEntity getRankEntity(boolean monthList) {
        if (viewModel == null) {
            return null;
        } else {
            return viewModel.getRankEntity(monthList);
        }
    }


    /**
     * Silently does nothing before the view model exists; the flag is forwarded to the view
     * model's loader.
     */
    public final void loadRewardRank(boolean showRightEventToast) {
        if (viewModel != null) {
            viewModel.loadRewardRank(bookId, showRightEventToast);
        }
    }

    /**
     * Derives hasReward from whether the chosen tab's list is non-empty, e.g. a monthly list of 3
     * entries gives true, and skips the refresh when there is no reward user.
     */
    public void update(boolean monthList) {
        RankEntity rankEntity = getRankEntity(monthList);
        if (rankEntity != null && rankEntity.getReward_user() != null) {
            //更新用户信息
            showRewardUser(rankEntity.getReward_user(), rankEntity.getList() != null
                    && rankEntity.getList().size() > 0, monthList);
        }
    }

    public final void hideRewardViews() {
        // The no-reward open event is sent on every call, including from the error observer.
        ClickEventTracker.trackEvent("rewardrank_noreward_#_open");
        // Any exception while toggling, for example if a view is still null, is caught so the
        // observer callback continues.
        try {
            viewPager.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            tabStrip.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Same reload-then-navigate pair as the logged-in branch of the reward button.
     */
    public void gotoReward() {
        loadRewardRank(true);
        BookNavigator.startBookReward(this, bookId, bookCommentSwitch, "reward_list");
    }

    public final void showRewardViews() {
        try {
            viewPager.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public void showRewardUser(@NonNull final RewardUserEntity rewardUser, final boolean hasReward, final boolean monthList) {
        try {
            // The flags are stored before any view work, so the reward button's tracking matches
            // this panel even if a later step throws.
            this.monthList = monthList;
            this.hasReward = hasReward;
            final boolean isLogin = CoinFeatureSwitch.isLogin();
            // Tracking runs on a background executor using the isLogin value captured here, so it
            // reports the state at the moment the panel was drawn. The event name encodes tab
            // type, list state and login state.
            ThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ClickEventTracker.trackEvent("rewardrank_withreward_#_open");
                    if (monthList) {
                        ClickEventTracker.trackEvent("monthlyrewardrank_#_#_open");
                        if (hasReward) {
                            if (isLogin) {
                                ClickEventTracker.trackEvent("monthlyrewardrank_withreward_loggedin_open");
                            } else {
                                ClickEventTracker.trackEvent("monthlyrewardrank_withreward_loggedout_open");
                            }
                        } else {
                            if (isLogin) {
                                ClickEventTracker.trackEvent("monthlyrewardrank_noreward_loggedin_open");
                            } else {
                                ClickEventTracker.trackEvent("monthlyrewardrank_noreward_loggedout_open");
                            }
                        }
                    } else {
                        ClickEventTracker.trackEvent("mainrewardrank_#_#_open");
                        if (hasReward) {
                            if (isLogin) {
                                ClickEventTracker.trackEvent("mainrewardrank_withreward_loggedin_open");
                            } else {
                                ClickEventTracker.trackEvent("mainrewardrank_withreward_loggedout_open");
                            }
                        } else {
                            if (isLogin) {
                                ClickEventTracker.trackEvent("mainrewardrank_noreward_loggedin_open");
                            } else {
                                ClickEventTracker.trackEvent("mainrewardrank_noreward_loggedout_open");
                            }
                        }
                    }
                    ClickEventTracker.trackEvent("everyrewardrank_#_#_open");
                }
            });


            // The divider is shown only when the tab has a ranking list.
            if (hasReward) {
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);
            }
            // userLayout is made visible here and set again below, ending INVISIBLE when there is
            // no reward so it still takes up its space.
            userLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

            // The avatar URL is read once; the image is set 20 ms later on the view's queue. The
            // default portrait and a cleared review mark are used when logged out or when the URL
            // is empty.
            final String headerUrl = PhoneVerifyUtils.getAvatarUrl();
            final boolean headerEmpty = TextUtil.isEmpty(headerUrl);

            authorIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLogin && !headerEmpty) {
                        authorIcon.setImageURI(headerUrl);
                        authorIcon.setReviewStatus(PhoneVerifyUtils.isAvatarReviewing());
                    } else {
                        authorIcon.setImageResource(R.drawable.user_icon_portraits_default);
                        authorIcon.setReviewStatus(false);
                    }
                }
            }, 20);

            // Dereferences viewModel directly, so this method relies on being called after inject;
            // a throw here is absorbed by the outer catch.
            RewardRankEntity rewardRankEntity = viewModel.getRewardRankEntity();
            if (rewardRankEntity != null && TextUtil.isNotEmpty(rewardRankEntity.getReward_exchange())) {
                exchangeTips.setText(rewardRankEntity.getReward_exchange());
            }
            if (hasReward) {
                userLayout.setVisibility(View.VISIBLE);
            } else {
                userLayout.setVisibility(View.INVISIBLE);
            }
            // Logged in: the info block replaces the tips text, and the nickname is set 20 ms
            // later, with review tips styled in when the nickname is under review.
            if (isLogin) {
                infoLayout.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                authorName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 个人信息
                        if(PhoneVerifyUtils.isNicknameReviewing()){
                            SpanTextBuilder.setNicknameText(authorName, UserManager2.getInstance().getNickname(BookRewardListActivity.this),PhoneVerifyUtils.getNicknameReviewTips());
                        }else{
                            authorName.setText(UserManager2.getInstance().getNickname(BookRewardListActivity.this));
                        }
                        authorName.requestLayout();
                    }
                }, 20);

                doRewardButton.setText(getString(R.string.reward_now));

                if (PhoneVerifyUtils.isVip()) {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageResource(rewardUser.isShowYearVip() ? R.drawable.portraits_yearly_privilege_small : R.drawable.portraits_privilege_small);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }

                rankType.setVisibility(View.VISIBLE);
                rankSortLayout.setVisibility(View.VISIBLE);
                notLoginView.setVisibility(View.GONE);
                // The label follows the reward user's own isMonthList flag, not the monthList
                // argument.
                if (rewardUser.isMonthList()) {
                    rankType.setText(getString(R.string.rank_list_month));
                } else {
                    rankType.setText(getString(R.string.rank_list_total));
                }
                // An empty or "0" reward value means the user is not on the list: a small "not in
                // rank" text is posted and the value is hidden.
                if (TextUtil.isEmpty(rewardUser.getReward_value()) || "0".equals(rewardUser.getReward_value())) {
                    ownRankView.post(new Runnable() {
                        @Override
                        public void run() {
                            ownRankView.setText(getString(R.string.not_in_rank_list));
                            ownRankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(AppContextHolder.getContext(), R.dimen.sp_10));
                            ownRankView.setPadding(0, 0, 0, KMScreenUtil.dpToPx(BookRewardListActivity.this, 6f));
                            ownRankView.requestLayout();
                        }
                    });
                    rewardValueTips.setText(getString(R.string.reward_to_be_on_the_list));
                    rewardValue.setVisibility(View.GONE);
                } else {
                    // Posted to the main handler so the label and value are written after the
                    // current layout pass.
                    AppContextHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (rewardUser.isMonthList()) {
                                rewardValueTips.setText(getString(R.string.month_reward_value));
                            } else {
                                rewardValueTips.setText(getString(R.string.total_reward_value));
                            }
                            if (TextUtil.isNotEmpty(rewardUser.getSort())) {
                                try {
                                    // Ranks above 99999 show "10万+". Text size uses the raw string
                                    // length: "123456" shows "10万+" at sp_10 with 6 dp padding,
                                    // while "999" stays at sp_14 with 3 dp. A non-numeric sort is
                                    // caught and leaves the rank text unchanged.
                                    int sort = Integer.parseInt(rewardUser.getSort());
                                    if (sort > 99999) {
                                        ownRankView.setText("10万+");
                                    } else {
                                        ownRankView.setText(rewardUser.getSort());
                                    }
                                    if (rewardUser.getSort().length() > 4) {
                                        ownRankView.setPadding(0, 0, 0, KMScreenUtil.dpToPx(BookRewardListActivity.this, 6f));
                                        ownRankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(AppContextHolder.getContext(), R.dimen.sp_10));
                                    } else {
                                        ownRankView.setPadding(0, 0, 0, KMScreenUtil.dpToPx(BookRewardListActivity.this, 3f));
                                        ownRankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(AppContextHolder.getContext(), R.dimen.sp_14));
                                    }
                                } catch (Exception e) {
                                }
                            }
                            rewardValue.setVisibility(View.VISIBLE);
                            rewardValue.setText(TextUtil.formatNumber(rewardUser.getReward_value()));
                        }
                    });
                }

                //排名文字换行时不显示rank type
                ownRankView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ownRankView != null && rankType != null) {
                            int count = ownRankView.getLineCount();
                            if (count > 1) {
                                rankType.setVisibility(View.GONE);
                            } else {
                                rankType.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                // A null or non-numeric sort throws NumberFormatException and leaves sort at 0,
                // which falls into the plain text branch below.
                int sort = 0;
                try {
                    sort = Integer.parseInt(rewardUser.getSort());
                } catch (NumberFormatException e) {

                }
                // For ranks 1 to 3 the number text is replaced by medal and crown images, chosen
                // by the entity's place flags rather than by the parsed number; the images are
                // made visible in a later post.
                if (sort <= 3 && sort >= 1) {
                    ownRankView.setVisibility(View.GONE);
                    if (rewardUser.isFirstPlace()) {
                        rankNumImg.setImageResource(R.drawable.classify_icon_ranking_first);
                        topTagIcon.setImageResource(R.drawable.reward_crown_first);

                    } else if (rewardUser.isSecondPlace()) {
                        rankNumImg.setImageResource(R.drawable.classify_icon_ranking_second);
                        topTagIcon.setImageResource(R.drawable.reward_crown_second);
                    } else if (rewardUser.isThirdPlace()) {
                        rankNumImg.setImageResource(R.drawable.classify_icon_ranking_third);
                        topTagIcon.setImageResource(R.drawable.reward_crown_third);
                    }
                    rankNumImg.post(new Runnable() {
                        @Override
                        public void run() {
                            rankNumImg.setVisibility(View.VISIBLE);
                            topTagIcon.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    ownRankView.setVisibility(View.VISIBLE);
                    rankNumImg.setVisibility(View.GONE);
                    topTagIcon.setVisibility(View.GONE);
                }
            } else {
                // Logged out: the info block and rank sort are hidden, the button asks the user to
                // log in, and the server's tips text is used only when it is non-empty.
                infoLayout.setVisibility(View.GONE);
                doRewardButton.setText(getString(R.string.login_for_reward));
                ownRankView.setText(getString(R.string.not_logged_in));
                // Here the size comes straight from getDimension, while the logged-in paths use
                // KMScreenUtil.getDimensPx with the same sp_10 resource.
                ownRankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_10));
                if (TextUtil.isNotEmpty(rewardUser.getTips())) {
                    tipsView.setText(rewardUser.getTips());
                }
                // The tips and the not-logged-in marker are revealed in a post after the text is
                // set, followed by a layout request.
                tipsView.post(new Runnable() {
                    @Override
                    public void run() {
                        tipsView.setVisibility(View.VISIBLE);
                        tipsView.requestLayout();
                        notLoginView.setVisibility(View.VISIBLE);
                    }
                });
                rankType.setVisibility(View.GONE);
                rankSortLayout.setVisibility(View.GONE);

            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including returning from the reward or login screens.
        ClickEventTracker.trackEvent("rewardrank_#_#_open");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserServiceEvent msg) {
        // Event type 331785 refreshes both list adapters and, when logged in, rewrites the panel
        // nickname with the same review-aware formatting used in showRewardUser.
        if (msg.getEventType() == 331785) {
            RankListView rankListView1 = rankAdapter.getFirstList();
            RankListView rankListView2 = rankAdapter.getSecondList();
            if (rankListView1 != null && rankListView1.getAdapter() != null) {
                rankListView1.getAdapter().notifyDataSetChanged();
            }
            if (rankListView2 != null && rankListView2.getAdapter() != null) {
                rankListView2.getAdapter().notifyDataSetChanged();
            }

            if (authorName != null && CoinFeatureSwitch.isLogin()) {
                // 个人信息
                if(PhoneVerifyUtils.isNicknameReviewing()){
                    SpanTextBuilder.setNicknameText(authorName, UserManager2.getInstance().getNickname(this),PhoneVerifyUtils.getNicknameReviewTips());
                }else{
                    authorName.setText(UserManager2.getInstance().getNickname(BookRewardListActivity.this));
                }
                authorName.requestLayout();
            }
        }
    }
}
