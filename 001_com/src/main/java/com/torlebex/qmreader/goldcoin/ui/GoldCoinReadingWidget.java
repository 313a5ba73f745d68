/*
 * Shows a gold-coin reading reward: a coin icon, a progress bar, a label and a tip inside a
 * MotionLayout, all inflated and bound once by the constructors. setCurrentGoldData loads the
 * reward data and its two durations; each setProgress call then adds 500 ms of reading and moves
 * the bar to that share of the total, held between minProgress and maxProgress. updateCoinStatus
 * picks the label from a status string and sets the bar to 0, 100 or the data's own progress; for
 * status 2 it also starts a five-second pulse with a light sweep. The bar is only written while
 * the MotionLayout is at its end state: showing the tip jumps to the start, and hiding it runs the
 * transition back, whose completion ramps the bar up again. The pulse animator is shared state,
 * cancelled on detach and at the start of every updateCoinStatus call.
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

public class GoldCoinReadingWidget extends ConstraintLayout implements GoldCoinWidgetCallback {
	public final int							initialProgress	= 0;
	/**
	 * initialState (1) means the tip is hidden and matches setTipVisible(false). tipState is 0
	 * while the tip is shown and -1 after resetProgress, and isTipShown checks only for 0.
	 */
	public final int							initialState	= 1;
	public int									tipState		= initialState;
	/**
	 * 金币图标
	 */
	public GoldCoinIconReading coinIcon;
	/**
	 * 金币进度条
	 */
	public ProgressBar progressBar;
	/**
	 * 金币文字
	 */
	public TextView								descView;
	/**
	 * 赚金币提示
	 */
	public TextView								tipView;
	public MotionLayout							motionLayout;
	/**
	 * 操作回调
	 */
	public CoinActionListener					actionListener;
	/**
	 * 一次的总时长
	 */

	public int									totalTime;
	/**
	 * 已阅读时长
	 */
	public int									readTime;
	/**
	 * 金币奖励数据
	 */
	public GoldCoinRewardData					goldData;
	/**
	 * 每次回调累加500毫秒
	 */
	public long									elapsedTime;
	/**
	 * 是否是debug模式
	 */
	public boolean								debugEnabled	= ReaderApplicationLike.isDebug();
	/**
	 *设置金币text
	 */
	public String								coinText		= "更多金币";

	/**
	 * Set to 2 once the award-show events have been tracked. Any call that is not status 2 with
	 * showCoin true puts it back to 0, so the events fire again only after such a break.
	 */
	public int									awardShown		= 0;
	/**
	 * Bounds for time-based progress: setProgress clamps into 15..95, so the bar never reads empty
	 * or full from reading time alone. The value 100 is written only for a status of 2.
	 */
	public int minProgress = 15;
	public int maxProgress = 95;
	public GoldCoinHolder rootView;
	/**
	 * The running pulse animator, or null. The listeners clear it on end and on cancel, and
	 * startScaleAnimation will not start a second run while it is set.
	 */
	public ValueAnimator animator;
	public AppCompatImageView lightImage;

	public GoldCoinReadingWidget(Context context) {
		super(context);
		init(context);
	}

	public GoldCoinReadingWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoldCoinReadingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The same listener is handed to the coin icon, so the widget and its icon report to one
	 * callback.
	 */
	@Override
	public void setActionListener(CoinActionListener action) {
		this.actionListener = action;
		coinIcon.setActionListener(action);
	}

	@Override
	public void setProgress(int minute) {
		if (goldData == null || !"1".equals(goldData.getCoinStatus())) {
			return;
		}
		if (totalTime == 0) {
			return;
		}
		// Each call counts as 500 ms regardless of real time passed, and elapsedTime is only
		// cleared through setCurrentGoldData.
		elapsedTime += 500;
		int oldProgress = progressBar.getProgress();
		int percent;
		// Only whole seconds count. With totalTime 60, readTime 10 and elapsedTime 2500, (2 + 10)
		// * 100 / 60 gives 20. A result of 3 is raised to 15, and a result of 120 is lowered to
		// 95.
		percent = (int) (elapsedTime / 1000 + readTime) * 100 / totalTime;
		percent = percent < minProgress ? minProgress : percent;
		percent = percent < maxProgress ? percent : maxProgress;
		if (percent != oldProgress) {
			// Away from the end state, for example while the tip is shown, this tick's value is
			// not written. Later ticks recompute from elapsedTime, so no progress is lost.
			if (motionLayout.getProgress() == 1) {
				progressBar.setProgress(percent);
			}
			if (debugEnabled) {
				KMAdLogCat.d(" 30s -----进度变化----- mTotalTime: " + totalTime + " oldProgress: " + oldProgress + ", percent: "
						+ percent);
			}
		}
	}

	/**
	 * The layout is inflated with this view as its parent, so its children become the widget's
	 * children. Every other method assumes bindViews has run.
	 */
	public final void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.reader_coin_reward_widget_read1_layout, this);
		bindViews(view);
		coinIcon.setProgress(60);
	}

	public final void cancelAnimator() {
		// 取消时回调会把字段置空，这里先保存引用
		ValueAnimator animator = this.animator;
		// cancel() first fires onAnimationCancel, which resets the scale to 1, hides the light and
		// nulls the field. Only after that are the listeners dropped.
		if (animator != null) {
			animator.cancel();
			animator.removeAllUpdateListeners();
			animator.removeAllListeners();
		}
	}

	@Override
	public void hide() {
		setVisibility(GONE);

	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
	}

	/**
	 * Stops the pulse once the view leaves the window. The 500 ms ramp from animateProgressTo is
	 * not stored and keeps running.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelAnimator();
	}

	/**
	 * Returns a fixed 60, the same value init gives the coin icon.
	 */
	@Override
	public int getCapacity() {
		return 60;
	}

	public final void bindViews(View rootView) {
		coinIcon = rootView.findViewById(R.id.read_book_coin_icon);
		progressBar = rootView.findViewById(R.id.float_more_progress);
		descView = rootView.findViewById(R.id.float_more_view_desc);
		tipView = rootView.findViewById(R.id.read_earn_coin_tip);
		lightImage = findViewById(R.id.light_image);
		motionLayout = rootView.findViewById(R.id.read_widget);
		// The widget starts at the end state (tip hidden), the state that setProgress and the
		// transition listener test for with progress == 1.
		motionLayout.setProgress(1.0f);
		// A transition that completes at the end state, as after setTipVisible(false), shows the
		// bar again. It ramps from minProgress to the reward's process for coin status 1, or else
		// to whatever value the bar held.
		motionLayout.addTransitionListener(new TransitionAdapter() {
			@Override
			public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
				if (GoldCoinReadingWidget.this.motionLayout.getProgress() == 1) {
					KMAdLogCat.d("liuyuan-->read transitionCompleted..");
					int currentProgress = (goldData != null && "1".equals(goldData.getCoinStatus()))
							? goldData.getProcess() : progressBar.getProgress();
					// The bar is set to the floor first, so it matches the first frame of the ramp
					// in animateProgressTo.
					progressBar.setProgress(minProgress);
					progressBar.setVisibility(VISIBLE);
					animateProgressTo(currentProgress);
				}
			}
		});
	}

	/**
	 * Called from setCurrentGoldData after elapsedTime is cleared. Leaving totalTime at 0 makes
	 * every later setProgress call return early until new data arrives.
	 */
	public final void parseDurations() {
		try {
			// A null goldData or a non-numeric string throws and is caught. totalTime and
			// readTime are then cleared to 0, and if trd fails, rd is not read at all.
			totalTime = Integer.parseInt(goldData.getTrd());
			readTime = Integer.parseInt(goldData.getRd());
		} catch (Exception e) {
			totalTime = 0;
			readTime = 0;
		}
	}

	public final void resetElapsedTime() {
		elapsedTime = 0;
	}

	public void setRootView(GoldCoinHolder mRootView) {
		this.rootView = mRootView;
	}

	public void resetProgress() {
		// -1 marks neither shown nor hidden. The bar is hidden at the floor value until a later
		// transition completion shows it again.
		tipState = -1;
		progressBar.setProgress(minProgress);
		progressBar.setVisibility(INVISIBLE);
	}


	/**
	 * Does nothing on low-config devices or while a run is already active.
	 */
	public final void startScaleAnimation() {
		if(PerformanceConfig.isLowConfig){
			return;
		}
		if (animator != null) {
			return;
		}
		// The value runs linearly from 0 to 500 over 5000 ms, so one unit is 10 ms. Six scale
		// segments fill 0..400 (4 s), the light sweep covers 400..430 (0.3 s), and 430..500 only
		// keeps the light hidden.
		animator = ValueAnimator.ofFloat(0f, 500.0f);
		animator.setInterpolator(new LinearInterpolator());
		int padding = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_61);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				// The light is hidden on every frame and shown again only inside the sweep
				// segment, so it is visible only between 400 and 430.
				lightImage.setVisibility(GONE);
				if (0 <= value && 60 >= value) {
					// 0-60
					float offset = 1.0f - value / 60.0f * 0.05f;
					setScaleX(offset);
					setScaleY(offset);
				} else if (60 < value && 120 >= value) {
					// 60-120
					float offset = 1.0f + (value - 90.0f) / 30.0f * 0.05f;
					setScaleX(offset);
					setScaleY(offset);
				} else if (120 < value && 180 >= value) {
					// 120-180
					float offset = 1.0f - (value - 150.0f) / 30.0f * 0.05f;
					setScaleX(offset);
					setScaleY(offset);
				} else if (180 < value && 240 >= value) {
					// 180-240
					float offset = 1.0f + (value - 210.0f) / 30.0f * 0.05f;
					setScaleX(offset);
					setScaleY(offset);
				} else if (240 < value && 320 >= value) {
					// 240-320
					float offset = 1.0f - (value - 280.0f) / 40.0f * 0.05f;
					setScaleX(offset);
					setScaleY(offset);
				} else if (320 < value && 400 >= value) {
					// 320-400
					float offset = 1.0f + (value - 400.0f) / 80.0f * 0.05f;
					setScaleX(offset);
					setScaleY(offset);
				} else if (400 < value && 430 >= value) {
					// 400-430
					lightImage.setVisibility(VISIBLE);
					// Slides the light from 0 to padding pixels. At value 415 it sits at half of
					// padding.
					int currentTranX = (int) (((value - 400.0f) / 30.0f) * padding);
					lightImage.setTranslationX(currentTranX);
				}

			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				lightImage.setVisibility(GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				// A cancel can stop mid-pulse, so the scale is put back to 1. A normal end leaves
				// the last segment's scale, close to 1.0, in place.
				setScaleX(1f);
				setScaleY(1f);
				lightImage.setVisibility(GONE);
				// Clearing the field lets a later status-2 update start a new run.
				animator = null;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				lightImage.setVisibility(GONE);
				animator = null;
			}

		});
		animator.setDuration(5000);
		animator.start();
	}

	@Override
	public void setType(int type) {

	}

	/**
	 * Order matters: elapsedTime is cleared before the durations are parsed. Progress for the new
	 * data therefore starts from its own rd value, not from time counted against earlier data.
	 */
	public void setCurrentGoldData(GoldCoinRewardData data) {
		this.goldData = data;
		resetElapsedTime();
		parseDurations();
	}

	/**
	 * The coin icon always receives the theme. Each listed id then swaps the progress drawable,
	 * the text color of both labels and the MotionLayout background as one set. Any other id
	 * leaves these unchanged.
	 */
	@Override
	public void setTheme(int theme) {
		coinIcon.setTheme(theme);
		Resources res = getContext().getResources();
		Drawable progressDrawable, backGroundDrawable;
		int color;
		switch (theme) {

		case 1:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_eye, null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_eye, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_eye);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 0:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_day, null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_day, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_day);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 3:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_night, null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_night, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_night);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 4:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_yellowish, null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_yellowish, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_yellowish);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 7:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_pink, null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_pink, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_pink);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 2:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_fresh, null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_fresh, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_refresh);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case -1:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_desert,
					null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_desert, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_desert);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 9:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_snow,
					null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_snow, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_snow);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 8:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_star,
			                                               null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_star, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_star);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 6:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_dark,
			                                               null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_dark, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_dark);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		case 5:
			progressDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_progress_horizontal_brown,
			                                               null);
			backGroundDrawable = ResourcesCompat.getDrawable(res, R.drawable.float_more_coin_bg_horizontal_brown, null);
			progressBar.setProgressDrawable(progressDrawable);
			color = res.getColor(R.color.reader_coin_progress_text_brown);
			descView.setTextColor(color);
			tipView.setTextColor(color);
			motionLayout.setBackground(backGroundDrawable);
			break;
		default:
			break;
		}
	}

	/**
	 * Ramps the bar from minProgress to the target in 500 ms, and a target below 15 ramps
	 * downward. The animator is local, so overlapping calls each drive the bar and cancelAnimator
	 * does not stop them.
	 */
	public final void animateProgressTo(int currentProgress) {
		KMAdLogCat.d("liuyuan-->progress anim: " + currentProgress);
		ValueAnimator animator = ValueAnimator.ofInt(minProgress, currentProgress);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				progressBar.setProgress(value);
			}
		});
		animator.setDuration(500);
		animator.start();
	}

	/**
	 * Showing the tip jumps the MotionLayout to its start with no animation and hides the bar.
	 * Hiding it animates to the end, and the completion listener in bindViews then brings the bar
	 * back.
	 */
	public void setTipVisible(boolean visible) {
		if (visible) {
			tipState = 0;
			motionLayout.setProgress(0);
			progressBar.setVisibility(INVISIBLE);
		} else {
			tipState = 1;
			motionLayout.transitionToEnd();
		}
	}

	public boolean isTipShown() {
		return tipState == 0;
	}

	/**
	 * The bar is first set from goldData's own coin status. The status argument then picks the
	 * label and may overwrite the bar: 2 sets 100, 3 and -1 set 0, and 1 sets 0 when there is no
	 * coin count. status must not be null, because a switch on a null String throws.
	 */
	public void updateCoinStatus(final String status, int theme, boolean showCoin) {
		if (goldData != null && "1".equals(goldData.getCoinStatus())) {
			// A process below minProgress is raised to 15 but, unlike in setProgress, not capped
			// at 95. As in setProgress, the bar is written only at the MotionLayout end state.
			int currentProgress =  !(goldData.getProcess() >= minProgress) ? minProgress
					: goldData.getProcess();
			if (motionLayout.getProgress() == 1) {
				progressBar.setProgress(currentProgress);
			}
		} else if (goldData != null && "2".equals(goldData.getCoinStatus())) {
			progressBar.setProgress(100);
			progressBar.setVisibility(VISIBLE);
		} else {
			progressBar.setProgress(0);
		}
		cancelAnimator();
		if (!"2".equals(status) || !showCoin) {
			awardShown = 0;
		}
		switch (status) {
		case "0":
			coinText = "登录赚金币";
			break;
		case "1":
			if (goldData != null) {
				if (!TextUtil.isEmpty(goldData.getCn())) {
					coinText = goldData.getCn() + "金币";
				} else {
					coinText = "更多金币";
					progressBar.setProgress(0);
				}
			} else {
				coinText = "更多金币";
				progressBar.setProgress(0);
			}
			break;
		case "2":
			// This case needs rootView set through setRootView and a non-null goldData. The pulse
			// restarts here because cancelAnimator has just stopped any earlier run.
			rootView.setCoinBadgeVisibility(false);
			startScaleAnimation();
			coinText = "领" + goldData.getCn() + "金币";
			// The two award-show events fire only on the first visible status-2 call; later calls
			// see awardShown 2 and skip them.
			if (showCoin && awardShown != 2) {
				awardShown = 2;
				ClickEventTracker.trackEvent("reader_topcoin_awardcoin_show");
				if(BridgeManager.getAppUserBridge().isUserLogin()) {
					ClickEventTracker.trackEvent("reader_loggedin_awardcoin_show");
				}
			}
			progressBar.setProgress(100);
			break;
		case "3":
		case "-1":
			coinText = "更多金币";
			progressBar.setProgress(0);
			break;
		default:
			break;
		}
		// Tracked on every call for a logged-in user, whatever the status or visibility.
		if(BridgeManager.getAppUserBridge().isUserLogin()) {
			ClickEventTracker.trackEvent("reader_loggedin_coin_show");
		}
		descView.setText(coinText);
		// A hidden coin only hides the widget here; showing it again takes a call to show().
		if (!showCoin) {
			setVisibility(GONE);
		}
	}

}
