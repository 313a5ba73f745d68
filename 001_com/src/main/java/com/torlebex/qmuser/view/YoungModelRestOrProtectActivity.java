/*
 * Shows a blocking teenager-mode prompt in one of two forms: a rest prompt once the allowed usage
 * time is used up, or a protect prompt during the night protection window. Either form can be
 * lifted by a guardian password. inject reads the tip type from the intent and registers the
 * verify-result observer. createSuccessView builds the layout, and onLoadData reads the stored
 * young-mode settings JSON and fills the text through updateTipView. Pressing OK sends the entered
 * code to the view model and shows a loading view. The observer removes that view and reacts to
 * the result string "1", "0" or "-1". The back key is consumed, so within this class the screen
 * closes only on a "1" result.
 */
package com.torlebex.qmuser.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmmodulecore.appinfo.entity.DelayConfigResponse;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.ui.widget.VerificationCodeView;
import com.torlebex.qmuser.viewmodel.YoungModelViewModel;
import com.torlebex.qmutil.TextUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.UserManager2;
import unnamed.NetworkUtils2;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.GsonProvider;
import unnamed.ClickEventTracker;
import unnamed.BindPhoneManager;

/**
 * 青少年防沉迷提示弹窗
 */
public class YoungModelRestOrProtectActivity extends BaseUserActivity {
    /**
     * Source-only marker for the int values carried by the "EXTRA_KEY_YOUNG_MODEL_TIP_TYPE" intent
     * extra and held in tipStyle.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TipType {
        int PROTECT_TYPE = 1;
        int REST_TYPE = 0;
    }

    private VerificationCodeView inputPwdCode;
    private TextView tvTitle, tvTips;
    private YoungModelViewModel mViewModel;
    /**
     * Stays REST_TYPE when the intent carries no tip type extra.
     */
    private int tipStyle = TipType.REST_TYPE;
    /**
     * Raw strings from the stored settings, filled in onLoadData; they stay null if that method
     * returns early.
     */
    private String maxUseTime, startProtectTime, endProtectTime;

    /**
     * The null guard lets the verify observer call this even if the code view was never inflated.
     */
    private void clearCode() {
        if (inputPwdCode == null) {
            return;
        }
        inputPwdCode.clear();
    }


    private void initView(View rootView) {
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTips = rootView.findViewById(R.id.tv_tips);
        KMMainButton btnOk = rootView.findViewById(R.id.btn_ok);
        LinearLayout llReset = rootView.findViewById(R.id.ll_reset);
        inputPwdCode = rootView.findViewById(R.id.input_verify_code);
        // The code view is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(inputPwdCode);
        inputPwdCode.setOnInputListener(new VerificationCodeView.OnInputListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onTimerFinish() {

            }

            // OK is enabled only while a complete code is shown: any edit disables it and
            // completion re-enables it.
            @Override
            public void onChanged() {
                btnOk.setEnabled(false);
            }

            @Override
            public void onComplete(@NonNull String content) {
                btnOk.setEnabled(true);
            }
        });

        // Starts disabled until the first onComplete.
        btnOk.setEnabled(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so only one verify request is sent.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(YoungModelRestOrProtectActivity.this, getString(R.string.net_request_error_retry));
                    return;
                }

                String inputPassword = inputPwdCode.getCode();
                // The answer arrives through getVerifyStatusLiveData in initObserve, which removes
                // the loading view added on the next line.
                mViewModel.verifyPassword("1", inputPassword);
                LoadingViewManager.addLoadingView(YoungModelRestOrProtectActivity.this);
            }
        });

        llReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(YoungModelRestOrProtectActivity.this, getString(R.string.net_request_error_retry));
                    return;
                }
                // Opens the reset-password page with parameters built by the view model.
                BookNavigator.openUrl(YoungModelRestOrProtectActivity.this,
                        mViewModel.getResetPasswordParam());
            }
        });

    }

    /**
     * Chooses the title, the tip text and the logged open event from tipStyle. It needs initView
     * to have run first, because tvTitle and tvTips are dereferenced.
     */
    private void updateTipView() {
        String tipsString;
        if (tipStyle == TipType.REST_TYPE) {
            ClickEventTracker.trackEvent("teenager_restalert_#_open");
            tvTitle.setText(getResources().getString(R.string.young_model_rest_title));
            tipsString = String.format("你已使用%s分钟，根据青少年模式规则，无法继续使用，或由监护人输入密码后继续使用%s分钟，请合理安排使用时间。", maxUseTime, maxUseTime);
        } else {
            ClickEventTracker.trackEvent("teenager_anti-addiction_#_open");
            // Entering the protect prompt clears the unlocked flag, so an earlier unlock no longer
            // applies until the password is verified again.
            UserManager2.getInstance().setProtectTimeUnlocked(false);
            tvTitle.setText(getResources().getString(R.string.young_model_protect_title));
            // Turns a 24-hour start hour into a 12-hour figure: "22" gives 10 and "21" gives 9.
            // Hours below 12 clamp to 0. A null or unparsable value throws inside the try and
            // keeps the default of 10.
            int startNightProtectTime = 10;
            try {
                startNightProtectTime = Integer.parseInt(startProtectTime) - 12;
                if (startNightProtectTime < 0) {
                    startNightProtectTime = 0;
                }
            } catch (Exception e) {

            }

            // The resource format takes three values in this order: the start hour as an int, the
            // end time and the maximum use time.
            tipsString = String.format(getString(R.string.young_model_protect_tips), startNightProtectTime, endProtectTime, maxUseTime);
        }

        tvTips.setText(tipsString);
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    public View createSuccessView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_young_model_rest_or_protect, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed so the prompt cannot be dismissed without the password.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void inject() {
        if (getIntent() != null) {
            tipStyle = getIntent().getIntExtra("EXTRA_KEY_YOUNG_MODEL_TIP_TYPE", TipType.REST_TYPE);
        }

        mViewModel = new ViewModelProvider(this).get(YoungModelViewModel.class);
        initObserve();
    }

    @Override
    public void onLoadData() {
        // Reports success at once because the content comes from local settings, then hides the
        // title bar's back button.
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        if (getTitleBarView() instanceof KMSubPrimaryTitleBar) {
            ((KMSubPrimaryTitleBar) getTitleBarView()).getmLeftButton().setVisibility(View.GONE);
        }

        // The settings are kept as a JSON string. If that string is empty or parses to null, the
        // method returns and the tip text is never set.
        String youngModelSetting = UserManager2.getInstance().getYoungModelSetting();
        if (TextUtil.isEmpty(youngModelSetting)) {
            return;
        }
        DelayConfigResponse.YoungModelSetting data = GsonProvider.getInstance().getGson().fromJson(youngModelSetting, DelayConfigResponse.YoungModelSetting.class);
        if (data == null) {
            return;
        }

        maxUseTime = data.getMax_use_time();
        startProtectTime = data.getStart_protect_time();
        endProtectTime = data.getEnd_protect_time();
        updateTipView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-reads the tip type and refreshes the text using the times already loaded by
        // onLoadData.
        if (intent != null) {
            tipStyle = intent.getIntExtra("EXTRA_KEY_YOUNG_MODEL_TIP_TYPE", TipType.REST_TYPE);
        }
        updateTipView();
    }

    /**
     * The view model reports results as strings: "1" means verified, "0" means the password was
     * rejected and "-1" means a request failure.
     */
    private void initObserve() {
        mViewModel.getVerifyStatusLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMsg) {
                LoadingViewManager.removeLoadingView();
                if (TextUtil.isNotEmpty(errorMsg)) {
                    switch (errorMsg) {
                        case "1":
                            // Resets the used time to 0 and the start time to now, so a fresh
                            // usage period begins, then restarts the usage timer. The
                            // protect-unlocked flag is set only when this is the protect prompt.
                            UserManager2.getInstance().setYoungUsedTime(0);
                            UserManager2.getInstance().setYoungUseStartTime(System.currentTimeMillis());
                            if (tipStyle == TipType.PROTECT_TYPE) {
                                UserManager2.getInstance().setProtectTimeUnlocked(true);
                            }
                            BindPhoneManager.getInstance().switchYoungUseTimer(true);
                            if (tipStyle == TipType.REST_TYPE) {
                                ClickEventTracker.trackEvent("teenager_restalert_#_close");
                            } else {
                                ClickEventTracker.trackEvent("teenager_anti-addiction_#_close");
                            }
                            KMADToast.setNewToastIntShort(YoungModelRestOrProtectActivity.this, "欢迎继续使用", Gravity.CENTER);
                            finish();
                            break;
                        case "0":
                            // A wrong password clears the input so the code can be typed again.
                            clearCode();
                            break;
                        case "-1":
                            clearCode();
                            KMADToast.setToastStrShort(YoungModelRestOrProtectActivity.this, getString(R.string.net_connect_error_retry));
                            break;
                    }

                }
            }
        });
    }
}
