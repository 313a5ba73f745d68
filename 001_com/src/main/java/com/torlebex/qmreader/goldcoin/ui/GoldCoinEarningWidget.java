/*
 * Drives a reading-reward widget that shows gold-coin progress, a status label and short reward
 * animations. updateCoinStatus picks the mode from a status code and the login state. "5" shows
 * the floating icon and sets earn mode. "6" shows the listen icon and starts a breathing-scale
 * animation with a light sweep. Any other code falls back to a default layout. setCurrentGoldData
 * supplies reward data and parses the trd value. setProgress then sends each tick to one icon and,
 * once it reaches capacity minus one, pops up the next reward amount and saves a reward index in
 * the shared cache. All touches are intercepted, and a tap is passed to the listener and to the
 * holder.
 */
package com.torlebex.qmreader.goldcoin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.goldcoin.model.reward.GoldCoinRewardData;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.GoldCoinWidgetCallback;
import unnamed.ClickEventTracker;

public class GoldCoinEarningWidget extends ConstraintLayout implements GoldCoinWidgetCallback {

    public GoldCoinIconEarning floatCoinIcon;
    public GoldCoinIconEarning listenCoinIcon;
    public ProgressBar progressBar;
    public ConstraintLayout floatGroupContainer;
    public TextView descView;
    public TextView earnTipView;
    public RelativeLayout floatViewContainer;
    public TextView moreCoinView;
    public TextView moreCoinProView;
    public CoinActionListener actionListener;
    public GoldCoinRewardData rewardData;
    public AppCompatImageView lightImage;
    public GoldCoinHolder rootHolder;


    /**
     * Non-null while the breathing animation exists. startScaleAnimation returns early while it is
     * set, and the end and cancel callbacks null it, so only one runs at a time.
     */
    public ValueAnimator scaleAnimator;
    /**
     * Non-null while a reward text is animating. Later showEarnCoin calls still set text and
     * advance the index, but start no new animation until the field is cleared.
     */
    public ObjectAnimator coinAnimator;

    /**
     * Both constants also serve as tipState values: 0 means the tip is expanded and 1 means it is
     * collapsed.
     */
    public final int stateDefault = 0;
    public final int stateEarn = 1;
    public String statusText = "可提现";

    /**
     * Set to 2 while status "6" is shown with its tip, and reset to 0 otherwise. The withdraw-show
     * tracking event fires only on the move to 2.
     */
    public int iconState = 0;

    public int withdrawState = 2;
    public int progressMax = 60;
    /**
     * Parsed by parseTrd from the reward data. It is 0 when parsing fails.
     */
    public int trdValue;
    public MotionLayout motionLayout;
    // -1 默认，0 展开提示，1 收起提示
    public int tipState = -1;
    public int pendingState = -1;

    public boolean debugMode = ReaderApplicationLike.isDebug();
    /**
     * True only after status "5". setProgress uses it to choose between the floating icon and the
     * listen icon.
     */
    public boolean isEarnMode = false;
    //奖励金币列表下标
    public int rewardIndex = 0;

    /**
     * Previous status code from updateCoinStatus, so show-tracking events fire only when the
     * status changes. It is "0" after reset or after an empty status.
     */
    public String lastCoinStatus = "0";

    /**
     * touch 拦截，拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to this view's onTouchEvent, so the child icons never
        // receive taps directly.
        return true;
    }

    public boolean isTipShowing() {
        // True only after switchTipState(true, ...) has set 0. The initial -1 and the value from
        // resetTipState both count as not showing.
        return tipState == stateDefault;
    }

    public GoldCoinEarningWidget(Context context) {
        super(context);
        init(context);
    }

    public GoldCoinEarningWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoldCoinEarningWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 展示
     */
    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setType(int type) {
    }

    public void setCurrentGoldData(GoldCoinRewardData goldData) {
        this.rewardData = goldData;
        // Zero makes the next getCoinNum reload the index saved in the cache rather than starting
        // the new data from the first entry.
        this.rewardIndex = 0;
        // A null goldData makes parseTrd throw inside its try block, which leaves trdValue at 0.
        parseTrd();
    }

    @Override
    public void setTheme(int theme) {
        // Colors are then refreshed from the login state, not from the theme value.
        listenCoinIcon.setTheme(theme);
        floatCoinIcon.setTheme(theme);
        Resources res = getContext().getResources();
        refreshColors();
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public void resetTipState() {
        tipState = -1;
    }


    /**
     * 设置点击
     */
    @Override
    public void setActionListener(CoinActionListener action) {
        // The listener receives taps on the whole widget and is also handed to both icons.
        this.actionListener = action;
        listenCoinIcon.setActionListener(action);
        floatCoinIcon.setActionListener(action);
    }


    public final void init(Context context) {
        // Passing this as the root attaches the inflated children to this widget, so bindViews can
        // look them up through the returned view.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.reader_coin_reward_widget_earn_layout,
                this);
        bindViews(itemView);
        listenCoinIcon.setProgress(0);
        floatCoinIcon.setProgress(0);
    }

    //========================
    // 生命周期释放
    //========================
    public final void cancelAnimators() {
        // Fields are copied to locals because cancel() runs the cancel and end callbacks, which
        // set the fields to null.
        ValueAnimator scaleAnimator = this.scaleAnimator;
        if (null != scaleAnimator) {
            scaleAnimator.cancel();
            // By this point the cancel callback has already reset the scale and hidden the light,
            // so removing listeners drops only future callbacks.
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator.removeAllListeners();
        }
        ObjectAnimator coinAnimator = this.coinAnimator;
        if (null != coinAnimator) {
            coinAnimator.cancel();
            coinAnimator.removeAllUpdateListeners();
            coinAnimator.removeAllListeners();
        }
    }

    //====================
    // 视图绑定
    //====================
    public final void bindViews(View itemView) {
        floatViewContainer = itemView.findViewById(R.id.float_view_container_coin);
        moreCoinView = itemView.findViewById(R.id.float_more_view_coin);
        moreCoinProView = itemView.findViewById(R.id.float_more_view_coin_pro);
        floatCoinIcon = itemView.findViewById(R.id.float_view1);
        floatGroupContainer = itemView.findViewById(R.id.float_view_container_group);
        listenCoinIcon = itemView.findViewById(R.id.listen_book_coin_icon);
        progressBar = itemView.findViewById(R.id.float_more_progress);
        descView = itemView.findViewById(R.id.float_more_view_desc);
        lightImage = itemView.findViewById(R.id.light_image);
        earnTipView = itemView.findViewById(R.id.listen_earn_coin_tip);
        motionLayout = itemView.findViewById(R.id.listen_widget);
        // Progress 1 starts the motion layout at its end state, the same state
        // switchTipState(false, ...) leads to.
        motionLayout.setProgress(1f);
        motionLayout.addTransitionListener(new TransitionAdapter() {
            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                GoldCoinEarningWidget.this.motionLayout.getProgress();
            }
        });
    }

    public void reset() {
        //重置可提现
        lastCoinStatus = "0";
        iconState = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both animators so they do not keep changing views after the widget leaves the
        // window.
        cancelAnimators();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_UP acts. Returning true for ACTION_DOWN as well keeps the rest of the
        // gesture coming to this view.
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                // The listener and the holder are each optional and are notified independently.
                if (null != actionListener) {
                    actionListener.onClick();
                }
                if (rootHolder != null){
                    rootHolder.onCoinClick();
                }
        }
        return true;
    }

    //=============================
    // 核心进度更新逻辑
    //=============================
    @Override
    public void setProgress(int progress) {
        // When logged out, both icons are held at the full value of 60 and the tick is ignored.
        if (!BridgeManager.getAppUserBridge().isUserLogin()) {
            listenCoinIcon.setProgress(60);
            floatCoinIcon.setProgress(60);
            return;
        }
        // Outside earn mode only status "6" advances anything, so ticks in other states are
        // dropped.
        if (!isEarnMode) {
            if (rewardData != null && "6".equals(rewardData.getCoinStatus())) {
                listenCoinIcon.setProgress(progress);
                // The threshold is 59, so ticks of 59 and 60 each call showEarnCoin, and each call
                // advances rewardIndex.
                if (progress >= getCapacity() - 1) {
                    showEarnCoin(moreCoinProView);
                }
            }
            return;
        }
        if (rewardData != null && "5".equals(rewardData.getCoinStatus())) {
            // trdValue starts at 0 and is reset to 0 when parseTrd fails. While it is
            // 0, the floating icon does not advance.
            if (trdValue == 0) {
                return;
            }
            floatCoinIcon.setProgress(progress);
            if (progress >= getCapacity() - 1) {
                showEarnCoin(moreCoinView);
            }
        } else if (rewardData != null && "6".equals(rewardData.getCoinStatus())) {
            listenCoinIcon.setProgress(progress);
            if (progress >= getCapacity() - 1) {
                showEarnCoin(moreCoinProView);
            }
        }
    }

    @Override
    public int getCapacity() {
        // Fixed capacity of 60, the same value used elsewhere to draw an icon as full.
        return 60;
    }

    public final void showEarnCoin(TextView tv) {
        tv.setVisibility(VISIBLE);
        // The text comes from the index before the increment: with a saved index of 3, entry 3 is
        // shown, then 4 is stored.
        tv.setText(getCoinNum());
        rewardIndex++;
        BridgeManager.getSpCacheBridge().getSpCache(ReaderApplicationLike.getContext(), 0).putInt("KEY_READ_COIN_EARN_INDEX", rewardIndex);
        // On low-config devices no animation runs, so nothing hides or clears the text afterwards.
        startTranslateAnimation(tv);
    }
    private String getCoinNum(){
        // Zero is read as not yet loaded, so the saved index is fetched. A saved value of 0 simply
        // reloads 0.
        if (rewardIndex == 0){
            rewardIndex = BridgeManager.getSpCacheBridge().getSpCache(ReaderApplicationLike.getContext(), 0)
                    .getInt("KEY_READ_COIN_EARN_INDEX", 0);
        }
        if (rewardData != null&&rewardData.getRewardCoinList() != null){
            // Past the end of the list, the text is empty, yet showEarnCoin still increments and
            // saves the index.
            if (rewardIndex < rewardData.getRewardCoinList().size()){
                return "+ " + String.valueOf(rewardData.getRewardCoinList().get(rewardIndex));
            }
        }
        return "";
    }

    // 缩放呼吸动画，最后光效平移扫过
    public final void startScaleAnimation() {
        // Low-config devices skip the effect, so the widget keeps scale 1.
        if (PerformanceConfig.isLowConfig) {
            return;
        }
        if (scaleAnimator != null) {
            return;
        }
        // The value runs from 0 to 500 linearly over 5000 ms, so one unit is 10 ms.
        scaleAnimator = ValueAnimator.ofFloat(0, 500);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        // A width of 61dp is the full distance the light image travels during the sweep.
        int width = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_61);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                // Hidden on every frame and shown only inside the sweep window, so it stays hidden
                // from 430 to 500.
                lightImage.setVisibility(GONE);
                if (0 <= curValue && 60 >= curValue) {
                    // The scale bands join end to end: 0 to 60 shrinks from 1 to 0.95, and 60 to
                    // 120 grows from 0.95 to 1.05.
                    float scale = 1 - curValue / 60f * 0.05f;
                    GoldCoinEarningWidget.this.setScaleX(scale);
                    GoldCoinEarningWidget.this.setScaleY(scale);
                } else if (60 < curValue && 120 >= curValue) {
                    //60 - 120
                    float scale = 1 + (curValue - 90) / 30f * 0.05f;
                    GoldCoinEarningWidget.this.setScaleX(scale);
                    GoldCoinEarningWidget.this.setScaleY(scale);
                } else if (120 < curValue && 180 >= curValue) {
                    // 120 - 180
                    float scale = 1 - (curValue - 150) / 30f * 0.05f;
                    GoldCoinEarningWidget.this.setScaleX(scale);
                    GoldCoinEarningWidget.this.setScaleY(scale);
                } else if (180 < curValue && 240 >= curValue) {
                    // 180 -240
                    float scale = 1 + (curValue - 210) / 30f * 0.05f;
                    GoldCoinEarningWidget.this.setScaleX(scale);
                    GoldCoinEarningWidget.this.setScaleY(scale);
                } else if (240 < curValue && 320 >= curValue) {
                    // 240 -320
                    float scale = 1 - (curValue - 280) / 40f * 0.05f;
                    GoldCoinEarningWidget.this.setScaleX(scale);
                    GoldCoinEarningWidget.this.setScaleY(scale);
                } else if (320 < curValue && 400 >= curValue) {
                    // 320 -400
                    float scale = 1 + (curValue - 400) / 80f * 0.05f;
                    GoldCoinEarningWidget.this.setScaleX(scale);
                    GoldCoinEarningWidget.this.setScaleY(scale);
                } else if (400 < curValue && 430 >= curValue) {
                    // 光效平移
                    lightImage.setVisibility(VISIBLE);
                    // For example, a value of 415 moves the light half the width, 0.5 × 61dp.
                    int curX = (int) (width * ((curValue - 400f) / 30));
                    lightImage.setTranslationX(curX);
                }
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lightImage.setVisibility(GONE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lightImage.setVisibility(GONE);
                // Nulling the field lets a later status "6" start the animation again.
                scaleAnimator = null;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancelling mid-cycle would otherwise leave the widget shrunk or enlarged, so the
                // scale is restored to 1.
                GoldCoinEarningWidget.this.setScaleX(1f);
                GoldCoinEarningWidget.this.setScaleY(1f);
                lightImage.setVisibility(GONE);
                scaleAnimator = null;
            }
        });
        scaleAnimator.setDuration(10 * 500L);
        scaleAnimator.start();
    }

    public final void startTranslateAnimation(TextView tv) {
        if (PerformanceConfig.isLowConfig) {
            return;
        }
        if (coinAnimator != null) {
            return;
        }
        // Moves the text from translationY 1 to 0 pixels. The text stays visible for the run, and
        // the end or cancel callback then hides it.
        coinAnimator = ObjectAnimator.ofFloat(tv, "translationY", new float[]{1f, 0f});
        coinAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coinAnimator = null;
                // Hiding and clearing the text leaves it blank for the next reward.
                tv.setVisibility(GONE);
                tv.setText("");
                tv.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                coinAnimator = null;
                tv.setVisibility(GONE);
                tv.setText("");
                tv.clearAnimation();
            }
        });
        // 500 × 2 + 200 gives 1200 ms.
        coinAnimator.setDuration(500 * 2 + 200);
        coinAnimator.start();
    }

    /**
     * 展示收起状态
     */
    public void switchTipState(boolean switchTip, boolean hasAnimation) {
        // Expanding jumps straight to progress 0 with no animation. Collapsing either animates to
        // the end state or jumps to progress 1.
        if (switchTip) {
            tipState = stateDefault;
            motionLayout.setProgress(0f);
        } else {
            tipState = stateEarn;
            if (hasAnimation) {
                motionLayout.transitionToEnd();
            } else {
                motionLayout.setProgress(1f);
            }
        }
    }

    public void setRootMotion(GoldCoinHolder mRootView) {
        // The holder gets taps and hides the badge for status "6". It must be set before a
        // logged-in status "6" update, which calls it without a null check.
        rootHolder = mRootView;
    }

    public void updateCoinStatus(String coinStatus, boolean showTip) {
        // Both animators stop first. Status "6" then restarts the breathing animation.
        cancelAnimators();

        // The icon state survives only for status "6" shown with its tip. Every other call resets
        // it to 0.
        if (!"6".equals(coinStatus)||!showTip){
            iconState = 0;
        }
        //未登录展示
        if (!BridgeManager.getAppUserBridge().isUserLogin()) {
            statusText = "登录赚钱";
            floatViewContainer.setVisibility(GONE);
            moreCoinProView.setVisibility(GONE);
            motionLayout.setVisibility(VISIBLE);
            isEarnMode = false;
            listenCoinIcon.setProgress(60);
            floatCoinIcon.setProgress(60);
            progressBar.setProgress(0);
            descView.setText(statusText);
            // With showTip false the whole widget is hidden, though its state has still been
            // updated.
            if (!showTip) {
                setVisibility(GONE);
            }
            refreshColors();
            return;
        }
        switch (coinStatus) {
            case "5":
                // The show event is reported only when the status differs from the previous call.
                if (!lastCoinStatus.equals(coinStatus)){
                    ClickEventTracker.trackEvent("reader_loggedin_30scoin_show");
                }
                statusText = "领金币转圈";
                floatViewContainer.setVisibility(VISIBLE);
                motionLayout.setVisibility(GONE);
                moreCoinProView.setVisibility(GONE);
                isEarnMode = true;
                break;
            case "6":
                rootHolder.setCoinBadgeVisibility(false);
                floatViewContainer.setVisibility(GONE);
                moreCoinProView.setVisibility(GONE);
                motionLayout.setVisibility(VISIBLE);
                isEarnMode = false;
                startScaleAnimation();
                statusText = "可提现";
                progressBar.setProgress(0);
                floatCoinIcon.setProgress(60);
                // The iconState check lets the withdraw-show event be considered only once per
                // entry into this state.
                if (showTip&&iconState!=2) {
                    iconState = 2;
                    if (!lastCoinStatus.equals(coinStatus)){
                        ClickEventTracker.trackEvent("reader_loggedin_30scoinwithdraw_show");
                    }
                }
                refreshColors();
                break;
            default:
                floatViewContainer.setVisibility(VISIBLE);
                motionLayout.setVisibility(GONE);
                isEarnMode = false;
                moreCoinView.setVisibility(GONE);
                moreCoinProView.setVisibility(GONE);
                floatCoinIcon.setProgress(0);
                listenCoinIcon.setProgress(60);
                statusText = "默认状态";
                break;
        }
        lastCoinStatus = coinStatus;
        // An empty status is stored as "0", the same value that reset uses.
        if (TextUtils.isEmpty(coinStatus)){
            lastCoinStatus = "0";
        }

        descView.setText(statusText);
        if (!showTip) {
            setVisibility(GONE);
        }
    }

    public final void parseTrd() {
        try {
            // Any failure leaves trdValue at 0: a null rewardData, or a trd string that is null,
            // non-numeric or outside int range.
            trdValue = Integer.parseInt(rewardData.getTrd());
        } catch (Exception e) {
            trdValue = 0;

        }
    }

    public final void refreshColors() {
        Resources resources = getContext().getResources();
        // The progress drawable and the text colors follow the login state only.
        if (!BridgeManager.getAppUserBridge().isUserLogin()) {
            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_earn_login, null);
            progressBar.setProgressDrawable(drawable);
            //未登录
            descView.setTextColor(resources.getColor(R.color.reader_text_color_earn_login));
            earnTipView.setTextColor(resources.getColor(R.color.reader_text_color_earn_login));
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_earn, null);
            progressBar.setProgressDrawable(drawable);
            descView.setTextColor(resources.getColor(R.color.white));
            earnTipView.setTextColor(resources.getColor(R.color.white));
        }
    }


}
