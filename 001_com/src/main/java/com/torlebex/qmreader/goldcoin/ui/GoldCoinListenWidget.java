/*
 * Runs the listening-mode gold coin widget: a coin icon, a horizontal progress bar and a label
 * inside a MotionLayout that opens or closes a tip area. Callers pass reward data through
 * setCurrentGoldData and the holder through setRootMotion, then drive the widget with
 * updateCoinStatus, updateProgress and updateTipState. Most progress writes happen only while the
 * MotionLayout rests at progress 1, and a transition listener replays the bar fill each time a
 * transition completes there. A claimable status starts a pulse animation kept in the animator
 * field, which cancelAnimator and detaching from the window stop. setTheme restyles the icon, bar,
 * both texts and background for a numeric theme id.
 */
package com.torlebex.qmreader.goldcoin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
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
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.GoldCoinWidgetCallback;
import unnamed.ClickEventTracker;

/**
 * 听书模式下的金币进度组件
 */
public class GoldCoinListenWidget extends ConstraintLayout implements GoldCoinWidgetCallback {
    public GoldCoinIconListen listenIcon;
    public ProgressBar progressBar;
    public TextView descView;
    public TextView earnCoinTip;
    public MotionLayout motionLayout;
    public AppCompatImageView lightImage;
    public GoldCoinHolder rootHolder;
    public GoldCoinRewardData goldData;
    /**
     * Kept so setActionListener can forward the same listener to the coin icon.
     */
    public GoldCoinWidgetCallback.CoinActionListener actionCallback;
    /**
     * Holds only the pulse animation from startScaleAnimation; it is null while none runs, which
     * is how startScaleAnimation refuses to start a second one.
     */
    public ValueAnimator animator;
    /**
     * Read once when the widget is built, so a later change to the debug flag does not affect
     * logging here.
     */
    public boolean debugMode = ReaderApplicationLike.isDebug();
    /**
     * Text last chosen by updateCoinStatus and written into descView at the end of that method.
     */
    public String coinText = "更多金币";
    /**
     * Takes only the values 0 and 2 in this class; 2 marks that the claimable-state exposure
     * events were already sent, so they fire once until a non-claimable status or a hidden icon
     * resets it to 0.
     */
    public int iconShowCount = 0;
    /**
     * Lower bound for updateProgress and the transition replay, and the starting value of every
     * animateProgress run.
     */
    public int minProgress = 15;
    /**
     * Upper bound for updateProgress, so that method never fills the bar completely; only
     * updateCoinStatus sets 100.
     */
    public int maxProgress = 95;

    // 当前小贴士显示状态
    public final int tipShownState = 0;
    public final int tipHiddenState = 1;
    /**
     * Takes -1 after construction or resetProgress, tipShownState after a tip is shown and
     * tipHiddenState after it is hidden.
     */
    public int tipState = -1;
    public int lastTipState = -1;

    public GoldCoinListenWidget(Context context) {
        super(context);
        // Each constructor inflates the layout and binds views before returning, so the view
        // fields are non-null once the widget exists.
        init(context);
    }

    public GoldCoinListenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoldCoinListenWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public void setActionListener(GoldCoinWidgetCallback.CoinActionListener action) {
        this.actionCallback = action;
        // listenIcon is bound during construction, so this forwarding cannot run before the icon
        // exists.
        listenIcon.setActionListener(this.actionCallback);
    }

    public final void init(Context context) {
        // Inflates with this widget as the parent, which attaches the layout's views as children
        // so bindViews can find them on this.
        LayoutInflater.from(context).inflate(R.layout.reader_coin_reward_widget_listen_layout, this);
        bindViews(this);
    }

    public final void cancelAnimator() {
        ValueAnimator current = animator;
        if (current != null) {
            current.cancel();
            // Removing listeners after cancel keeps the field's own cancel listener from running
            // on a later reuse; cancel has already run it once, which resets the scale, hides the
            // light and clears the field.
            current.removeAllUpdateListeners();
            current.removeAllListeners();
        }
    }

    public final void bindViews(View view) {
        listenIcon = view.findViewById(R.id.listen_book_coin_icon);
        progressBar = view.findViewById(R.id.float_more_progress);
        descView = view.findViewById(R.id.float_more_view_desc);
        lightImage = view.findViewById(R.id.light_image);
        earnCoinTip = view.findViewById(R.id.listen_earn_coin_tip);
        motionLayout = view.findViewById(R.id.listen_widget);
        // Starts at the end state, the state in which updateProgress and updateCoinStatus are
        // allowed to write the bar.
        motionLayout.setProgress(1); // 初始状态为结束
        motionLayout.addTransitionListener(new TransitionAdapter() {
            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                // 提示区域收起后，重新显示进度条并播放进度动画
                if (GoldCoinListenWidget.this.motionLayout.getProgress() == 1f) {
                    int newProgress;
                    if (goldData == null || !"1".equals(goldData.getCoinStatus())) {
                        newProgress = progressBar.getProgress();
                    } else {
                        newProgress = Math.max(goldData.getProcess(), minProgress);
                    }
                    // Zeroing first and then animating from minProgress makes the bar visibly
                    // refill instead of jumping straight to the target.
                    progressBar.setProgress(0);
                    progressBar.setVisibility(VISIBLE);
                    animateProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pulse so its update listener no longer scales a view that has left the window.
        cancelAnimator();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    public void resetProgress() {
        // Returns the tip state to its initial unknown value, so isTipShown reports false until
        // updateTipState runs again.
        tipState = -1;
        progressBar.setProgress(0);
        progressBar.setVisibility(INVISIBLE);
    }

    public void updateProgress(int newProgress) {
        int oldProgress = progressBar.getProgress();

        // Clamps into the range from minProgress to maxProgress: an input of 3 becomes 15 and 120
        // becomes 95.
        if (newProgress < minProgress) {
            newProgress = minProgress;
        }
        if (newProgress >= maxProgress) {
            newProgress = maxProgress;
        }

        // Equal values skip both the write and the debug log.
        if (newProgress != oldProgress) {
            // While the tip area is open or mid-transition, the new value is dropped; the next
            // transition completion replays the fill from its own source.
            if (motionLayout.getProgress() == 1f) {
                progressBar.setProgress(newProgress);
            }
            if (debugMode) {
                KMAdLogCat.d(" 30s 听书进度 -------  oldProgress: " + oldProgress + ", progress: " + newProgress);
            }
        }
    }

    public final void startScaleAnimation() {
        // Low-configuration devices get no pulse at all, and a running pulse is never restarted,
        // since the field clears only on end or cancel.
        if (PerformanceConfig.isLowConfig) {
            return;
        }
        if (animator != null) {
            return;
        }
        // The animated value runs 0 to 500 over the 5000 ms set below, so each unit is 10 ms and
        // the light sweep from 400 to 430 lasts 300 ms.
        animator = ValueAnimator.ofFloat(0f, 500f);
        animator.setInterpolator(new LinearInterpolator());
        // Farthest horizontal offset the light image reaches at the end of its sweep.
        final int maxXPosition = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_61);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Hiding the light on every frame means it stays visible only for frames inside
                // the sweep range; from 430 to 500 nothing changes and it remains hidden.
                lightImage.setVisibility(GONE);
                if (0 <= value && 60 >= value) {
                    // Shrinks from 1.0 at value 0 to 0.95 at 60.
                    float scale = 1 - (value / 60) * 0.05f;
                    GoldCoinListenWidget.this.setScaleX(scale);
                    GoldCoinListenWidget.this.setScaleY(scale);

                } else if (60 < value && 120 >= value) {
                    // Continues the pulse without a jump: 0.95 at 60, 1.0 at 90, 1.05 at 120.
                    float scale = 1 + ((value - 90) / 30) * 0.05f;
                    GoldCoinListenWidget.this.setScaleX(scale);
                    GoldCoinListenWidget.this.setScaleY(scale);
                } else if (120 < value && 180 >= value) {
                    // 1.05 at 120 down to 0.95 at 180.
                    float scale = 1 - ((value - 150) / 30) * 0.05f;
                    GoldCoinListenWidget.this.setScaleX(scale);
                    GoldCoinListenWidget.this.setScaleY(scale);
                } else if (180 < value && 240 >= value) {
                    // 0.95 at 180 back up to 1.05 at 240.
                    float scale = 1 + ((value - 210) / 30) * 0.05f;
                    GoldCoinListenWidget.this.setScaleX(scale);
                    GoldCoinListenWidget.this.setScaleY(scale);
                } else if (240 < value && 320 >= value) {
                    // A slower segment of 80 units: 1.05 at 240 down to 0.95 at 320.
                    float scale = 1 - ((value - 280) / 40) * 0.05f;
                    GoldCoinListenWidget.this.setScaleX(scale);
                    GoldCoinListenWidget.this.setScaleY(scale);
                } else if (320 < value && 400 >= value) {
                    // Returns to rest: 0.95 at 320, 0.975 at 360 and exactly 1.0 at 400, so the
                    // widget is unscaled when the light sweep begins.
                    float scale = 1 + ((value - 400) / 80) * 0.05f;
                    GoldCoinListenWidget.this.setScaleX(scale);
                    GoldCoinListenWidget.this.setScaleY(scale);
                } else if (400 < value && 430 >= value) {
                    lightImage.setVisibility(VISIBLE);
                    // Moves the light proportionally across the 30-unit window; at value 415 it
                    // sits at half of maxXPosition.
                    int xPosition = (int) (maxXPosition * ((value - 400) / 30));
                    lightImage.setTranslationX(xPosition);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancellation can stop the pulse mid-scale, so the scale is forced back to 1
                // here; a normal end already finished at 1.0.
                GoldCoinListenWidget.this.setScaleX(1);
                GoldCoinListenWidget.this.setScaleY(1);
                lightImage.setVisibility(GONE);
                // Clearing the field lets a later startScaleAnimation create a fresh pulse.
                animator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lightImage.setVisibility(GONE);
                animator = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lightImage.setVisibility(GONE);
            }
        });
        animator.setDuration(5000);
        animator.start();
    }

    public final void animateProgress(int progressValue) {
        // Uses a local animator separate from the field, so cancelAnimator and detaching do not
        // stop this 500 ms fill.
        ValueAnimator animator = ValueAnimator.ofInt(minProgress, progressValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(currentValue);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void setTheme(int theme) {
        // The icon receives every theme id, including ones the switch below does not handle.
        listenIcon.setTheme(theme);
        Resources resources = this.getContext().getResources();
        switch (theme) {
            case 4:
                // Each case loads fresh drawables for the bar and background and one colour shared
                // by both text views.
                Drawable progressYellow = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_yellowish, null);
                Drawable backgroundYellow = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_yellowish, null);
                progressBar.setProgressDrawable(progressYellow);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_yellowish));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_yellowish));
                motionLayout.setBackground(backgroundYellow);
                break;
            case 3:
                Drawable progressNight = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_night, null);
                Drawable backgroundNight = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_night, null);
                progressBar.setProgressDrawable(progressNight);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_night));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_night));
                motionLayout.setBackground(backgroundNight);
                break;
            case 2:
                Drawable progressFresh = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_fresh, null);
                Drawable backgroundFresh = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_fresh, null);
                progressBar.setProgressDrawable(progressFresh);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_refresh));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_refresh));
                motionLayout.setBackground(backgroundFresh);
                break;
            case -1:
                Drawable progressDesert = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_desert, null);
                Drawable backgroundDesert = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_desert, null);
                progressBar.setProgressDrawable(progressDesert);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_desert));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_desert));
                motionLayout.setBackground(backgroundDesert);
                break;
            case 9:
                Drawable progressSnow = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_snow, null);
                Drawable backgroundSnow = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_snow, null);
                progressBar.setProgressDrawable(progressSnow);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_snow));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_snow));
                motionLayout.setBackground(backgroundSnow);
                break;
            case 7:
                Drawable progressPink = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_pink, null);
                Drawable backgroundPink = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_pink, null);
                progressBar.setProgressDrawable(progressPink);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_pink));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_pink));
                motionLayout.setBackground(backgroundPink);
                break;
            case 8:
                Drawable progressStar = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_star, null);
                Drawable backgroundStar = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_star, null);
                progressBar.setProgressDrawable(progressStar);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_star));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_star));
                motionLayout.setBackground(backgroundStar);
                break;
            case 5:
                Drawable progressBrown = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_brown, null);
                Drawable backgroundBrown = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_brown, null);
                progressBar.setProgressDrawable(progressBrown);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_brown));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_brown));
                motionLayout.setBackground(backgroundBrown);
                break;
            case 1:
                Drawable progressEye = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_eye, null);
                Drawable backgroundEye = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_eye, null);
                progressBar.setProgressDrawable(progressEye);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_eye));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_eye));
                motionLayout.setBackground(backgroundEye);
                break;
            case 6:
                Drawable progressDark = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_dark, null);
                Drawable backgroundDark = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_dark, null);
                progressBar.setProgressDrawable(progressDark);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_dark));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_dark));
                motionLayout.setBackground(backgroundDark);
                break;
            case 0:
                Drawable progressDay = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_progress_horizontal_day, null);
                Drawable backgroundDay = ResourcesCompat.getDrawable(resources, R.drawable.float_more_coin_bg_horizontal_day, null);
                progressBar.setProgressDrawable(progressDay);
                descView.setTextColor(resources.getColor(R.color.reader_coin_progress_text_day));
                earnCoinTip.setTextColor(resources.getColor(R.color.reader_coin_progress_text_day));
                motionLayout.setBackground(backgroundDay);
                break;
            // Any other id leaves the bar, texts and background as they were.
            default:
                break;
        }
    }

    public void updateTipState(boolean showTip, boolean showTransitionAnim) {
        if (showTip) {
            // Showing the tip snaps to the start state without animation and hides the bar,
            // because the open tip area replaces it.
            tipState = tipShownState;
            motionLayout.setProgress(0f);
            progressBar.setVisibility(INVISIBLE);
        } else {
            tipState = tipHiddenState;
            // Animating to the end fires onTransitionCompleted at progress 1, which refills the
            // bar; the snap path instead sets progress 1 directly.
            if (showTransitionAnim) {
                motionLayout.transitionToEnd();
            } else {
                motionLayout.setProgress(1f);
            }
        }
    }


    @Override
    public void setType(int newType) {
    }

    @Override
    public void setProgress(int newProgress) {

    }

    public boolean isTipShown() {
        // Only tipShownState counts, so both the initial -1 and tipHiddenState report false.
        return tipState == tipShownState;
    }

    public void updateCoinStatus(String status, boolean isShowIcon) {
        // This first pass uses goldData's status, not the status argument. A status "1" raises the
        // process to at least 19 and writes it only at the end state, for example 10 becomes 19;
        // status "2" fills the bar to 100 and shows it; any other status or null data empties it.
        if (goldData != null && "1".equals(goldData.getCoinStatus())) {
            int newProgess = Math.max(goldData.getProcess(), 19);
            if (motionLayout.getProgress() == 1) {
                progressBar.setProgress(newProgess);
            }
        } else if (goldData != null && "2".equals(goldData.getCoinStatus())) {
            progressBar.setProgress(100);
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setProgress(0);
        }
        // Any running pulse stops before the switch, so a claimable status restarts it from the
        // beginning and every other status leaves the widget unscaled.
        cancelAnimator();

        // Only a claimable status with the icon shown keeps the count, so the exposure events fire
        // again after the widget leaves that state.
        if (!"2".equals(status) || !isShowIcon) {
            iconShowCount = 0;
        }
        // The switch dereferences status, so callers must pass a non-null status; unmatched values
        // keep the previous coinText.
        switch (status) {
            case "-1":
                coinText = "更多金币";
                progressBar.setProgress(0);
                break;
            case "0":
                coinText = "登录赚金币";
                break;
            case "1":
                // 更新文案，提示用户可以领取的金币, 更新进度条
                if (goldData == null) {
                    coinText = "更多金币";
                    progressBar.setProgress(0);
                } else if (!TextUtil.isEmpty(goldData.getCn())) {
                    coinText = (goldData.getCn() + "金币");
                } else {
                    coinText = "更多金币";
                    progressBar.setProgress(0);
                }
                break;
            case "2":
                // This case needs rootHolder from setRootMotion and non-null goldData, since both
                // are dereferenced without checks.
                rootHolder.setCoinBadgeVisibility(false);
                startScaleAnimation();
                coinText = "领" + goldData.getCn() + "金币";
                // Sends the exposure events only on the first claimable update with the icon
                // shown; later ones see iconShowCount already at 2.
                if (isShowIcon && iconShowCount != 2) {
                    iconShowCount = 2;
                    // 可领取状态首次展示时上报曝光
                    ClickEventTracker.trackEvent("reader_topcoin_awardcoin_show");
                    if (BridgeManager.getAppUserBridge().isUserLogin()) {
                        ClickEventTracker.trackEvent("reader_loggedin_awardcoin_show");
                    }
                }
                progressBar.setProgress(100);
                break;
            case "3":
                coinText = "更多金币";
                progressBar.setProgress(0);
                break;
            default:
                break;
        }
        // Sent on every call for a logged-in user, regardless of status.
        if (BridgeManager.getAppUserBridge().isUserLogin()) {
            ClickEventTracker.trackEvent("reader_loggedin_coin_show");
        }
        descView.setText(coinText);
        // A hidden icon hides the whole widget, but a shown icon does not make it visible again;
        // show must be called for that.
        if (!isShowIcon) {
            setVisibility(GONE);
        }
    }

    @Override
    public int getCapacity() {
        return 60;
    }

    public void setCurrentGoldData(GoldCoinRewardData data) {
        // Stored without copying; later calls to updateCoinStatus and the transition listener read
        // whatever data was set last.
        goldData = data;
    }

    public void setRootMotion(GoldCoinHolder goldCoinHolder) {
        // Needed before updateCoinStatus receives the claimable status, which hides the holder's
        // coin badge.
        this.rootHolder = goldCoinHolder;
    }
}
