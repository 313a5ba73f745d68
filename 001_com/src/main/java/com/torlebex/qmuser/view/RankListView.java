/*
 * Shows one reward ranking list, either the month list or the main list, inside a
 * BookRewardListActivity. The list kind comes from comparing rankType with the rank_list_month
 * string resource. Construction runs init(false), which reads the RankEntity from the activity,
 * inflates and wires the content once, and then fills the list or shows the empty state. refresh()
 * runs init(true), which reloads data into the same views without inflating again. The empty-state
 * button tracks a click and then opens the reward flow, asking for login first when needed.
 */
package com.torlebex.qmuser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmuser.bookreward.model.entity.RankEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardUserEntity;
import com.torlebex.qmuser.bookreward.view.BookRewardListActivity;
import com.torlebex.qmuser.bookreward.view.adapter.RewardListAdapterView;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.R;
import unnamed.CoinFeatureSwitch;
import unnamed.ClickEventTracker;
import unnamed.LoginCallback;

/**
 * 打赏榜单列表视图
 * <p>
 * 月榜
 * 主榜
 */
@SuppressLint("ViewConstructor")
public class RankListView extends FrameLayout {
    public RecyclerView recyclerView;
    /**
     * Created lazily by getAdapter(). The same instance is handed to RewardListAdapterView and set
     * on the RecyclerView.
     */
    public RecyclerDelegateAdapter adapter;
    public RewardListAdapterView adapterView;
    public View emptyLayout;                   //空布局
    public TextView emptyTipsView;             //空数据提示
    public KMMainButton gotoReward;             //空数据打赏按钮
    public String tips;                        //榜单的一些提示
    /**
     * Set only in init, so the month-list reward user is shown once per view instance, even across
     * refresh() calls.
     */
    public boolean isUpdated = false;          //是否已展示过打赏用户
    public final String rankType;                       //榜单类型

    public RankListView(@NonNull Context context, @NonNull String rankType) {
        super(context);
        this.rankType = rankType;
        // If the context is not a BookRewardListActivity, init returns at once: no content is
        // added and the view fields stay null.
        init(false);
    }

    public RankListView(@NonNull Context context, AttributeSet attrs, @NonNull String rankType) {
        super(context, attrs);
        this.rankType = rankType;
        init(false);
    }

    private View createContentView(@NonNull BookRewardListActivity aty, String topTip) {
        // The layout is inflated without attaching, and this view adds it in init. The fields are
        // bound before initView, which uses recyclerView and gotoReward.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.book_reward_list_layout, this, false);
        recyclerView = content.findViewById(R.id.recyclerview);
        emptyLayout = content.findViewById(R.id.empty_layout);
        emptyTipsView = content.findViewById(R.id.empty_tips_view);
        gotoReward = content.findViewById(R.id.goto_reward);
        initView(aty, topTip);
        return content;
    }

    /**
     * isRefresh false adds the content view. true only reloads data into the existing views.
     */
    private void init(boolean isRefresh) {
        if (!(getContext() instanceof BookRewardListActivity)) {
            return;
        }
        BookRewardListActivity aty = (BookRewardListActivity) getContext();
        if (aty == null) {
            return;
        }

        // The list is the month list only when rankType equals the rank_list_month string. Any
        // other value is treated as the main list.
        boolean isMonth = getContext().getString(R.string.rank_list_month).equals(rankType);
        RankEntity entity = aty.getRankEntity(isMonth);

        // tips is read before the content is built so initView can pass it to the adapter view as
        // the top tip.
        if (entity != null) {
            tips = entity.getTop_tips();
        }

        // Only the first call adds the content. A refresh reuses the views already attached.
        if (!isRefresh) {
            this.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.addView(createContentView(aty, tips));
        }

        if (entity != null) {
            tips = entity.getTop_tips();
            updateView(aty, entity);
            RewardUserEntity rewardInfo = entity.getReward_user();
            // For example, a month list whose entity has a reward user and a list of 3 entries
            // calls showRewardUser with display true. An empty or null list passes false.
            if (!isUpdated && isMonth && rewardInfo != null) {
                isUpdated = true;
                boolean display = entity.getList() != null && entity.getList().size() > 0;
                aty.showRewardUser(rewardInfo, display, true);
            }
        } else {
            // No entity from the activity falls back to the empty layout, with texts chosen by the
            // current login state.
            handleEmptyData(aty, CoinFeatureSwitch.isLogin());
        }
    }

    private void initView(@NonNull final BookRewardListActivity aty, String topTip) {
        recyclerView.setNestedScrollingEnabled(true);
        // Any IndexOutOfBoundsException raised while laying out children is caught and dropped, so
        // that layout pass ends without an exception.
        recyclerView.setLayoutManager(new LinearLayoutManager(aty) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });
        gotoReward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is read at click time, not when the view was built.
                boolean isLogin = CoinFeatureSwitch.isLogin();
                //打赏
                if (aty.isFirstTabSelected()) {
                    if (isLogin) {
                        ClickEventTracker.trackEvent("monthlyrewardrank_noreward_reward_click");
                    } else {
                        ClickEventTracker.trackEvent("monthlyrewardrank_noreward_loginreward_click");
                    }
                } else {
                    if (isLogin) {
                        ClickEventTracker.trackEvent("mainrewardrank_noreward_reward_click");
                    } else {
                        ClickEventTracker.trackEvent("mainrewardrank_noreward_loginreward_click");
                    }
                }

                // This generic event is tracked on every click, on top of the tab-specific one.
                ClickEventTracker.trackEvent("rewardrank_noreward_reward_click");

                if (isLogin) {
                    //如果已经登录 直接进入打赏
                    aty.gotoReward();
                } else {
                    // When not logged in, gotoReward runs only from the login success callback.
                    CoinFeatureSwitch.login(aty, "BookRewardListActivity", new LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            aty.gotoReward();
                        }
                    });
                }

            }
        });
        // Needs the adapter from getAdapter() so the RewardListAdapterView and the RecyclerView
        // share one instance.
        adapterView = new RewardListAdapterView(aty, getAdapter(), rankType, topTip);
        recyclerView.setAdapter(getAdapter());
    }

    public void refresh() {
        init(true);
    }

    /**
     * A null adapter, a null list or an empty list all show the empty state. Otherwise the list is
     * shown and filled.
     */
    private void updateView(@NonNull BookRewardListActivity aty, @NonNull RankEntity entity) {
        try {
            boolean isLogin = CoinFeatureSwitch.isLogin();//用户是否登录
            if (adapter == null || entity.getList() == null || entity.getList().size() <= 0) {
                handleEmptyData(aty, isLogin);

                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (aty.isFirstTabSelected()) {
                // The book id is passed only while the first tab is selected. Otherwise an empty
                // string is passed.
                adapterView.setData(entity.getList(), aty.getBookId());

            } else {
                adapterView.setData(entity.getList(), "");
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Creates the adapter on first call with this view's context, and returns the same instance
     * afterwards.
     */
    public RecyclerDelegateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RecyclerDelegateAdapter(getContext());
        }
        return adapter;
    }

    /**
     * 处理空视图
     */
    public void handleEmptyData(@NonNull BookRewardListActivity aty, boolean isLogin) {
        try {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            boolean isMonth = getContext().getString(R.string.rank_list_month).equals(rankType);
            if (isLogin) {
                gotoReward.setText(aty.getString(R.string.i_want_to_be_on_the_list));
                if (isMonth) {
                    emptyTipsView.setText(aty.getString(R.string.reward_now_to_take_the_top_spot_in_moth));
                } else {
                    emptyTipsView.setText(aty.getString(R.string.reward_now_to_take_the_top_spot));
                }
            } else {
                if (isMonth) {
                    emptyTipsView.setText(aty.getString(R.string.login_reward_to_take_the_top_spot_in_moth));
                } else {
                    emptyTipsView.setText(aty.getString(R.string.login_reward_to_take_the_top_spot));
                }
                gotoReward.setText(aty.getString(R.string.login_for_reward));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hands the month flag straight to the hosting activity's update method.
     */
    public void updateBottom(boolean isMonth) {
        BookRewardListActivity aty = (BookRewardListActivity) getContext();
        if (aty == null) {
            return;
        }
        aty.update(isMonth);
    }
}
