/*
 * Shows a full-screen splash ad in a dialog fragment; when opened with the from-back flag, it ends
 * by finishing the host activity instead of dismissing itself. A SplashViewModel drives loading
 * and display through LiveData events subscribed in inject, which set shared flags such as
 * adLoaded, adShown, adClicked and paused, and arm or cancel timeouts on a SplashTimeoutHandler.
 * The order matters: onAttach creates the view model and observers, then onCreateView builds the
 * views and the handler before it starts loading. Skip, countdown finish, timeouts, load failure
 * and ad dismissal all lead to onSplashEnd, which acts once and then plays a circular reveal or
 * dismisses.
 */
package com.torlebex.qmad.qmsdk.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalsavel.mobad.entity.AdResponse;
import com.torlebex.qmad.R;
import com.torlebex.qmad.qmsdk.splash.downtimer.SplashCountDownTimerView;
import com.torlebex.qmad.qmsdk.splash.model.SplashViewModel;
import com.torlebex.qmad.ui.base.AdLogoView;
import com.torlebex.qmsdk.app.nightmodel.KMNightShadowFrameLayout;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.lang.ref.WeakReference;

import unnamed.SplashAdManager;
import unnamed.AppContextHolder;
import unnamed.SplashAdEvent;
import unnamed.WindowUtils;
import unnamed.SplashAdListener2;
import unnamed.AdConfig3;
import unnamed.RevealAdHelper;
import unnamed.SplashAdChecker;
import unnamed.AdUtil;
import unnamed.StatusBarManager;
import unnamed.ThreadUtils;
import unnamed.StatusBarHelper;
import unnamed.ReaderThemeManager;
import unnamed.AdPosition;

public class SplashAdFragmentNew extends DialogFragment {


    public static final String TAG = "SplashAdFragmentNew";
    public static final String FRAGMENT_NAME = "splash_ad_fragment_new";
    /**
     * Argument keys written by newInstance and read back in onCreate; the values are kept exactly
     * as they stand.
     */
    public static final String ARG_FROM_BACK = "IFB";
    public static final String ARG_TARGET_PAGE = "target_page";
    /**
     * Length of the circular reveal played in playRevealAnimation, in milliseconds.
     */
    public static final int REVEAL_DURATION_MS = 700;
    /**
     * Lower bound for the show timeout; scheduleShowTimeout uses this or the countdown plus 100
     * ms, whichever is larger.
     */
    public static final int SHOW_TIMEOUT_DELAY_MS = 5100;
    /**
     * The two message ids posted on the handler; handleMessage tells the show timeout and load
     * timeout apart by msg.what.
     */
    public static final int MSG_SHOW_TIMEOUT = 995;
    public static final int MSG_LOAD_TIMEOUT = 996;


    /**
     * Countdown length in milliseconds. It starts at 5000 and is replaced by the value in the
     * load-success event before the show timeout is computed.
     */
    public int countDownMillis = 5000;
    @Nullable
    public Activity activity;
    @Nullable
    public SplashViewModel viewModel;
    @Nullable
    public Handler handler;

    /**
     * Chooses the ending path: true finishes the activity and uses the activity window, false
     * dismisses this dialog and uses the dialog window.
     */
    public boolean fromBack;
    public int targetPage;
    public boolean hasSkipButton;
    /**
     * 沉浸模式：隐藏底部导航栏
     */
    public boolean immersiveMode;

    // UI
    public FrameLayout backgroundLayout;
    public RelativeLayout adLayout;
    public FrameLayout adContainer;
    @Nullable
    public SplashCountDownTimerView countDownView;
    @Nullable
    public FrameLayout loadingBottomLayout;
    @Nullable
    public AdLogoView adLogoView;

    @Nullable
    public TextView complianceText;

    /**
     * Starts hidden; updateAdViews shows the compliance text only when this is false.
     */
    public boolean complianceHidden = true;

    /**
     * Starts true so dismissal and ad-finish events are acted on before any pause; onPause clears
     * it and onResume sets it again.
     */
    public boolean resumed = true;
    public boolean paused;

    /**
     * Guard that makes onSplashEnd run its body once. It is volatile because the flags here are
     * read from posted runnables and handler callbacks.
     */
    public volatile boolean ended;
    public volatile boolean adLoaded;
    /**
     * Set by the ad-present event. The reveal animation is only considered when this is true.
     */
    public volatile boolean adShown;
    public boolean adClicked;
    public int adStyle;

    @NonNull
    public static SplashAdFragmentNew newInstance(boolean fromBack, int targetPage) {
        // The flags go into the arguments Bundle rather than fields, so onCreate can read them
        // again when the fragment is created anew.
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_BACK, fromBack);
        args.putInt(ARG_TARGET_PAGE, targetPage);
        SplashAdFragmentNew fragment = new SplashAdFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    public void showTransparentBackground() {
        //         设置背景透明
        adLayout.setBackground(ContextCompat.getDrawable(AdConfig3.getContext(), R.drawable.transparent));
        adLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on the ad-show event and lays the overlays on top of the ad: the skip countdown (unless
     * the ad handles skipping itself), the bottom loading area (hidden in immersive mode), the
     * compliance text and the ad logo.
     */
    public final void updateAdViews() {
        if (!viewModel.isSkipHandledByAd()) {
            setupCountDown();
        }
        loadingBottomLayout.setVisibility(immersiveMode ? View.GONE : View.VISIBLE);
        if (complianceHidden) {
            if (complianceText != null) {
                complianceText.setVisibility(View.GONE);
            }
        } else {
            if (complianceText != null) {
                complianceText.setVisibility(View.VISIBLE);
            }
        }

        // The logo view is built once and reused. It sits at the bottom left, is 16dp tall and has
        // a 110dp bottom margin, and is added to adLayout only on first creation.
        if (adLogoView == null) {
            adLogoView = new AdLogoView(activity);
            adLogoView.setPadding(KMScreenUtil.getDimensPx(activity, R.dimen.dp_2),
                    KMScreenUtil.getDimensPx(activity, R.dimen.dp_3),
                    KMScreenUtil.getDimensPx(activity, R.dimen.dp_2), 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, KMScreenUtil.getDimensPx(activity, R.dimen.dp_16));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = KMScreenUtil.getDimensPx(activity, R.dimen.dp_110);
            adLogoView.setLayoutParams(layoutParams);
            adLayout.addView(adLogoView);
        }
        // The partner logo is bound only while the view model reports a showing ad; its visibility
        // is then set by the view model's hidden flag whether or not a logo was bound.
        if (viewModel.getShowingAd() != null) {
            adLogoView.bindLogo(AdUtil.getPartnerCodeOrDefault(viewModel.getShowingAd()), AdPosition.SPLASH_AD, 1);
        }
        adLogoView.setVisibility(viewModel.isLogoHidden()?View.GONE:View.VISIBLE);

        if(adStyle ==1){
            if (complianceText != null) {
                complianceText.setVisibility(complianceHidden?View.GONE:View.VISIBLE);
            }
        }
    }

    /**
     * 初始化并展示跳过
     */
    public final void setupCountDown() {

        if (AdConfig3.isDebug()) {
            KMAdLogCat.d( "SplashADFragment splashAD===> init ad skip");
        }
        // The countdown view is created once and pinned top right. Its top margin is set to the
        // status bar height so it sits below the bar; the change goes through the same
        // LayoutParams object already attached to the view.
        if (countDownView == null) {
            countDownView = new SplashCountDownTimerView(activity);
            countDownView.setPadding(0, KMScreenUtil.getDimensPx(activity, R.dimen.dp_8),
                    KMScreenUtil.getDimensPx(activity, R.dimen.dp_10),
                    KMScreenUtil.getDimensPx(activity, R.dimen.dp_8));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            countDownView.setLayoutParams(params);
            adLayout.addView(countDownView);
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
            ViewGroup.MarginLayoutParams countDownParams = (ViewGroup.MarginLayoutParams) countDownView.getLayoutParams();
            countDownParams.topMargin = statusBarHeight;
        }
        countDownView.setVisibility(View.VISIBLE);
        // Each call restarts the countdown from countDownMillis and installs fresh listeners,
        // replacing any earlier ones.
        countDownView.startCountDown(countDownMillis);
        countDownView.setTickFinishListener(new SplashCountDownTimerView.TickFinishListener() {
            @Override
            public void tickFinish() {
                KMAdLogCat.d( "SplashADFragment splashAD===>  tickFinish   " + paused);
                // A countdown that finishes while the fragment is paused does not end the splash;
                // the show timeout rescheduled in onResume covers that case.
                if (!paused) {
                    onSplashEnd();
                }
            }
        });
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip stops the timer first so tickFinish cannot also fire, reports the skip to
                // the view model, then ends the splash.
                countDownView.stopCountDown();
                viewModel.onSkipClick();
                onSplashEnd();
            }
        });
    }


    /**
     * Applies a countdown command from the view model: 1 resumes, 2 stops, 3 restarts, and any
     * other value is ignored. Nothing happens before setupCountDown has created the view; onPause
     * sends 2.
     */
    public void controlCountDown(int cmd) {
        if (countDownView == null) {
            return;
        }
        switch (cmd) {
            case 1:
                countDownView.resumeCountDown();
                break;

            case 2:
                countDownView.stopCountDown();
                break;

            case 3:
                countDownView.restartCountDown();
                break;

            default:
                break;
        }
    }

    /**
     * 按照点击跳过的逻辑移除闪屏
     */
    public final void dismissSplash() {
        // Hides the background at once; the dismissal itself runs on the UI thread and only while
        // a fragment manager is attached, and allows state loss so it can happen after state is
        // saved.
        backgroundLayout.setVisibility(View.GONE);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getFragmentManager() != null) {
                    dismissAllowingStateLoss();
                }
            }
        });
        // The splash manager is told about the dismissal only on the dialog path; the from-back
        // path finishes the activity instead.
        if (!fromBack) {
            SplashAdManager.getInstance().onSplashDismiss();
        }
    }

    @Nullable
    public final Window getTargetWindow() {
        if (fromBack) {
            if (activity != null) {
                return activity.getWindow();
            }
        } else {
            Dialog dialog = getDialog();
            if (dialog != null) {
                return dialog.getWindow();
            }
        }
        return null;

    }

    /**
     * 隐藏底部导航栏（沉浸式）：
     *  - SYSTEM_UI_FLAG_HIDE_NAVIGATION       ：隐藏底部虚拟导航栏
     *  - SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION：布局延伸到导航栏区域
     *  - SYSTEM_UI_FLAG_IMMERSIVE             ：保持沉浸式
     */
    public final void hideSystemUi() {
        Window window = getTargetWindow();
        if (window != null) {
            // Existing visibility flags are read and ORed with the new ones so that flags already
            // set on the decor view are kept.
            int vis = window.getDecorView().getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }

    public final void setNavigationBarColor(Window window, int color) {
        // The navigation bar color is only applied when the translucent navigation flag is cleared
        // and the window draws the system bar backgrounds, so both flags are set before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    public final void applyNightNavigationBar(@NonNull Window window) {
        // The colour is changed only if it is not already black, so a window that is already black
        // is not reconfigured.
        if (window.getNavigationBarColor() != Color.BLACK) {
            setNavigationBarColor(window, Color.BLACK);
        }

    }

    /**
     * Clears every pending message, including any show timeout, and arms the load timeout using
     * the limit supplied by the view model.
     */
    public final void scheduleLoadTimeout() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, viewModel.getLoadTimeout());
    }

    public final void scheduleShowTimeout() {
        // This replaces any pending load timeout. The limit is at least 5100 ms, and at least
        // 100 ms longer than the loaded ad's countdown.
        handler.removeCallbacksAndMessages(null);
        // For example, a 5000 ms countdown gives max(5100, 5100) = 5100 ms, and an 8000 ms
        // countdown gives max(5100, 8100) = 8100 ms.
        handler.sendEmptyMessageDelayed(MSG_SHOW_TIMEOUT, Math.max(SHOW_TIMEOUT_DELAY_MS, countDownMillis + 100));
    }

    /**
     * Holds the fragment weakly, so a pending delayed message does not keep the fragment alive; if
     * the fragment has been collected, the message is logged and otherwise ignored.
     */
    public static class SplashTimeoutHandler extends Handler {
        public WeakReference<SplashAdFragmentNew> activityRef;

        public SplashTimeoutHandler(SplashAdFragmentNew activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashAdFragmentNew activity = activityRef.get();

            String methodName = "handleMessage";
            switch (msg.what) {
                case MSG_SHOW_TIMEOUT:
                    KMAdLogCat.d(TAG, "splashAD===> %s %s", methodName, "SHOW_SPLASH_AD_TIME_OUT");
                    if (activity != null) {
                        activity.onSplashEnd();
                    }
                    break;

                case MSG_LOAD_TIMEOUT:
                    KMAdLogCat.d(TAG, "splashAD===> %s %s", methodName, "LOAD_SPLASH_AD_TIME_OUT");
                    if (activity != null) {
                        // A load timeout is reported to the listener as error -3 before the splash
                        // ends. onSplashEnd then also reports onAdLoaded(false), because no ad was
                        // loaded.
                        if (activity.getAdListener() != null) {
                            activity.getAdListener().onAdError(-3);
                        }
                        activity.onSplashEnd();
                    }
                    break;
            }
        }
    }

    @Nullable
    public final SplashAdListener2 getAdListener() {
        // The listener is looked up from the splash manager on each call, so callers check it for
        // null every time rather than caching it.
        return SplashAdManager.getInstance().getSplashAdListener();
    }

    /**
     * 结束闪屏，请求超时或展示超时时也会强制调用，只执行一次
     */
    public void onSplashEnd() {
        if (ended) {
            return;
        }
        ended = true;
        KMAdLogCat.d(TAG, "splashEnd");
        // 广告未加载成功时上报加载结果
        if (!adLoaded) {
            SplashAdListener2 listener = getAdListener();
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        }

        // The ad response is read before onSplashFinish is called, and the posted runnable uses
        // that value for the reveal check and the reveal ad.
        AdResponse adResponse = viewModel.getAdResponse();
        viewModel.onSplashFinish();

        if (activity != null && activity.getWindow() != null) {
            // The ending is posted to the decor view so it runs on the UI thread after pending
            // work. If the activity or its window is null, nothing is posted.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        // Clears any remaining timeout so a later message cannot call onSplashEnd
                        // again.
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (fromBack) {
                        activity.finish();
                        // Passing 0 for both animations finishes the activity without a
                        // transition.
                        activity.overridePendingTransition(0, 0);
                    } else {
                        // 展示 && 未点击
                        if (adShown && !adClicked && !paused && RevealAdHelper.getInstance().canReveal(adResponse)) {
                            playRevealAnimation(adResponse);
                        } else {
                            dismissSplash();
                        }
                    }
                }
            });
        }
    }

    public final void playRevealAnimation(final AdResponse response) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (getAdListener() != null) {
                getAdListener().onRevealAnimStart();
            }
            final View contentView = dialog.findViewById(android.R.id.content);
            // The reveal circle is centred 44dp in from the right edge and 182dp up from the
            // bottom, and shrinks from a radius equal to the view height down to 0. For example, a
            // 1080 by 2340 px view where those dimensions are 132 and 546 px gives a centre of
            // (948, 1794) and a start radius of 2340.
            int cx = contentView.getWidth() - (int) getResources().getDimension(R.dimen.dp_44);
            int cy = contentView.getHeight() - (int) getResources().getDimension(R.dimen.dp_182);
            int finalRadius = contentView.getHeight();
            Animator animator = ViewAnimationUtils.createCircularReveal(contentView, cx, cy, finalRadius, 0);
            animator.setDuration(REVEAL_DURATION_MS);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the circle closes, the content is hidden, the reveal ad is shown in the
                    // activity, and only then is the splash dismissed.
                    contentView.setVisibility(View.INVISIBLE);
                    RevealAdHelper.getInstance().showRevealAd(activity, response);
                    dismissSplash();
                }
            });
            animator.start();
        } else {
            // Without a dialog there is nothing to animate, so the splash is dismissed straight
            // away.
            dismissSplash();
        }

    }

    public final void initView(View view) {
        backgroundLayout = (FrameLayout) view.findViewById(R.id.fl_background);
        adLayout = (RelativeLayout) view.findViewById(R.id.ad_layout);


        adContainer = (FrameLayout) view.findViewById(R.id.ad_container);

        // 广告合规信息
        complianceText = view.findViewById(R.id.sp_ad_compliance);
        loadingBottomLayout = view.findViewById(R.id.rl_loading_ad_bottom);
    }

    public void inject() {
        // The view model is scoped to this fragment, and every observer below uses the fragment as
        // its lifecycle owner, so events stop reaching it once that lifecycle is destroyed.
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        // 订阅 ViewModel event
        viewModel.getLoadStartLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                scheduleLoadTimeout();
            }
        });

        viewModel.getLoadFailLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer errCode) {
                KMAdLogCat.d(TAG, "onADLoadFail: " + errCode);
                onSplashEnd();
            }
        });

        viewModel.getLoadSuccessLiveData().observe(this, new Observer<SplashAdEvent>() {
            @Override
            public void onChanged(@Nullable SplashAdEvent show) {
                KMAdLogCat.d(TAG, "onADLoadSuccess");
                // adLoaded is set first so that a later onSplashEnd does not report a failed load.
                adLoaded = true;
                immersiveMode = viewModel.isFullScreen();
                if (immersiveMode) {
                    hideSystemUi();
                }
                // The countdown, style and skip flag come from the event and must be stored before
                // scheduleShowTimeout, which uses countDownMillis.
                countDownMillis = show.getCountDown();
                adStyle = show.getStyle();
                hasSkipButton = show.isShowSkip();
                if (getAdListener() != null) {
                    getAdListener().onAdLoaded(true);
                }
                showTransparentBackground();
                // This replaces the pending load timeout with the show timeout before the ad is
                // placed into the container.
                scheduleShowTimeout();
                viewModel.showAd(adContainer);
            }
        });

        viewModel.getAdFinishLiveData().observe(this, new Observer<SplashAdEvent>() {
            @Override
            public void onChanged(@Nullable SplashAdEvent show) {
                // An ad-finish event ends the splash only while resumed and after the ad was
                // clicked or the fragment was paused; otherwise the countdown or timeout ends it.
                if (resumed && (adClicked || paused)) {
                    onSplashEnd();
                }
            }
        });

        viewModel.getAdShowLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (getAdListener() != null) {
                    getAdListener().onAdShow();
                }
                updateAdViews();
            }
        });

        viewModel.getAdPresentLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer show) {
                adShown = true;
                if (getAdListener() != null) {
                    getAdListener().onAdPresent();
                }
            }
        });

        viewModel.getAdDismissLiveData().observe(this, new Observer<SplashAdEvent>() {
            @Override
            public void onChanged(@Nullable SplashAdEvent show) {
                KMAdLogCat.d(TAG, "onAdDismiss");
                if (getAdListener() != null) {
                    getAdListener().onAdDismiss();
                }

                // A dismissal that arrives while paused is reported to the listener but does not
                // end the splash at that moment.
                if (resumed) {
                    onSplashEnd();
                }
            }
        });

        viewModel.getAdClickLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer show) {
                KMAdLogCat.d(TAG, "onAdClicked: " + show);
                if (getAdListener() != null) {
                    getAdListener().onAdClick();
                }

                // 点击时移除超时逻辑
                if (handler != null) {
                    // All pending timeouts are removed on a click, so neither timeout can end the
                    // splash afterwards. adClicked also rules out the reveal and lets the
                    // ad-finish event end the splash.
                    handler.removeCallbacksAndMessages(null);
                }
                adClicked = true;
            }
        });

        viewModel.getCountDownLiveData().observe(this, new Observer<SplashAdEvent>() {
            @Override
            public void onChanged(@Nullable SplashAdEvent show) {
                if (show != null) {
                    controlCountDown(show.getCommand());
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host context is assumed to be an Activity; the cast would throw for any other
        // context.
        activity = ((Activity) context);

        // Observers are registered here, before onCreateView calls onLoadData, so the view model's
        // load events have subscribers from the start.
        inject();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeLoadingFragment);
        if (getArguments() != null) {
            fromBack = getArguments().getBoolean(ARG_FROM_BACK, false);
            // Without arguments, or when a key is missing, fromBack is false and targetPage is 2.
            targetPage = getArguments().getInt(ARG_TARGET_PAGE, 2);
        }
        AppContextHolder.splashPending = false;
        // The dialog cannot be cancelled, so it closes only through the ending paths.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The manager is marked as showing the splash before the dialog is built. Window setup and
        // the night styling below happen only when a splash ad is allowed.
        SplashAdManager.getInstance().setSplashShowing(true);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null && SplashAdChecker.canShowSplashAd()) {
            WindowUtils.setupWindow(dialogWindow);
            WindowUtils.setDialogFullScreen(dialog, true);
            StatusBarManager.getInstance().setStatusBarMode(dialogWindow.getDecorView(), AdConfig3.getInstance().getThemeConfig().isNightMode());
            if (ReaderThemeManager.getInstance().isNightMode()) {
                applyNightNavigationBar(dialogWindow);//设置系统底部导航栏的颜色
                ViewGroup mViewGroup = (ViewGroup) dialogWindow.getDecorView();
                // In night mode a full-size shadow layer is added over the decor view, on top of
                // the splash content.
                KMNightShadowFrameLayout mShadowLayout = new KMNightShadowFrameLayout(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mViewGroup.addView(mShadowLayout, layoutParams);
            }
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading_activity_ad_new, container, false);
        initView(view);
        // The handler must exist before onLoadData, because the load-start observer and
        // onSplashEnd post to or clear it.
        handler = new SplashTimeoutHandler(this);
        onLoadData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (AdConfig3.isDebug()) {
            KMAdLogCat.d( "splashfragment splashAD===> onDestroy");
        }
        // Teardown stops the countdown, clears all pending timeouts so no message runs against a
        // destroyed fragment, and removes the overlay views from adLayout.
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
    }

    /**
     * 广告加载 开始
     */
    public void onLoadData() {
        KMAdLogCat.d( "SplashADFragment  splashAD===> onLoadData ");
        // When a splash ad is not allowed, the splash ends at once without loading, which also
        // reports a failed load to the listener.
        if (!SplashAdChecker.canShowSplashAd()) {
            onSplashEnd();
            return;
        }
        // Clears any earlier click before a new load; prepare and setTargetPage run before loadAd.
        adClicked = false;

        viewModel.prepare();
        viewModel.setTargetPage(targetPage);
        viewModel.loadAd(fromBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        paused = true;
        if (handler != null) {
            // Only the show timeout is removed; a pending load timeout keeps running during the
            // pause.
            handler.removeMessages(MSG_SHOW_TIMEOUT);
        }

        viewModel.onPause();
        // Command 2 stops the countdown while paused.
        controlCountDown(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning from a pause, the show timeout starts again at its full length. This
        // relies on the handler created in onCreateView.
        if (paused) {
            // scheduleShowTimeout clears every pending message first, so a pending load timeout is
            // also replaced here.
            scheduleShowTimeout();

        }
        resumed = true;

        viewModel.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
