/*
 * Collects a teen-mode password on a digit-entry screen whose step is chosen by the
 * YOUNG_PWD_ACTION extra. In the open step, the typed code is handed to a new copy of this page in
 * reconfirm mode. Reconfirm compares the new code with the carried one and submits it as an open
 * request. Close submits the code directly. A status string from the view model's LiveData then
 * decides the outcome: on success the mode is switched and the page finishes, and on failure the
 * loading cover is removed and the digits are cleared.
 */
package com.torlebex.qmuser.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.ui.widget.VerificationCodeView;
import com.torlebex.qmuser.viewmodel.YoungModelViewModel;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.NetworkUtils2;

public class YoungModelPwdActivity extends BaseUserActivity {
    /**
     * These values also travel between pages through BookNavigator as the action extra.
     */
    public static final String ACTION_OPEN = "1";
    public static final String ACTION_OPEN_RECONFIRM = "2";
    public static final String ACTION_CLOSE = "0";

    /**
     * Overwritten in inject by the intent extra. Callers must supply it, because the String
     * switches below would throw on null.
     */
    private String action = ACTION_OPEN;
    private VerificationCodeView inputPwdCode;
    private KMMainButton btnOk;
    private YoungModelViewModel mViewModel;
    /**
     * The code typed in the open step, carried into the reconfirm page by BookNavigator under
     * YOUNG_PWD_CODE.
     */
    private String pwdCode;//再次确认的密码

    /**
     * Status strings emitted by the view model's status LiveData and matched in initObserve.
     */
    public static final String STATUS_SUCCESS = "1";
    public  static final String STATUS_FAIL = "0";
    public  static final String STATUS_NET_ERROR = "-1";


    @Override
    public void createAndInitTitle() {
        super.createAndInitTitle();
        if(getTitleBarView() != null){
            getTitleBarView().setSupportTextTypeFace(false);
        }
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.young_model_pwd_activity,null);
        initView(view);
        return view;
    }


    /**
     * Besides naming the page, this logs a page-open event for the open and close steps; an
     * unknown action gives an empty title.
     */
    @Override
    public String getTitleBarName() {
        switch (action){
            case ACTION_OPEN:
                ClickEventTracker.trackEvent("teenssetpwd_#_#_open");
                return getString(R.string.young_model_pwd_set);
            case ACTION_OPEN_RECONFIRM:
                return getString(R.string.young_model_pwd_reconfirm);
            case ACTION_CLOSE:
                ClickEventTracker.trackEvent("closeteenager_#_#_open");
                return getString(R.string.young_model_close);
        }
        return "";
    }

    /**
     * Reads the action and the carried code from the intent, then starts observing the submit
     * result.
     */
    @Override
    public void inject() {
        mViewModel = new ViewModelProvider(this).get(YoungModelViewModel.class);
        Intent intent = getIntent();
        if(intent != null){
            action = intent.getStringExtra("YOUNG_PWD_ACTION");
            pwdCode = intent.getStringExtra("YOUNG_PWD_CODE");
        }
        initObserve();
    }

    private void initView(View view){

        String tip = "";
        String btnStr = "";
        switch (action){
            case ACTION_OPEN:
                tip = getString(R.string.young_model_pwd_open_tips);
                btnStr = getString(R.string.young_model_next);
                break;
            case ACTION_OPEN_RECONFIRM:
                tip = getString(R.string.young_model_pwd_again_tips);
                btnStr = getString(R.string.ok);
                break;
            case ACTION_CLOSE:
                tip = getString(R.string.young_model_pwd_close_tips);
                btnStr = getString(R.string.ok);
                break;
        }
        ((TextView)view.findViewById(R.id.tv_tips)).setText(tip);
        inputPwdCode = view.findViewById(R.id.input_verify_code);
        getLifecycle().addObserver(inputPwdCode);
        // The button is enabled only once every digit is entered; any later edit disables it
        // again.
        inputPwdCode.setOnInputListener(new VerificationCodeView.OnInputListener() {
            @Override
            public void onChanged() {
                btnOk.setEnabled(false);
            }

            @Override
            public void onComplete(@NonNull String result) {
                btnOk.setEnabled(true);

            }

            @Override
            public void onTick(long time) {

            }

            @Override
            public void onTimerFinish() {

            }
        });

        btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setText(btnStr);
        // Starts disabled until the input listener reports a complete code.
        btnOk.setEnabled(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(YoungModelPwdActivity.this,
                            getString(R.string.net_request_error_retry));
                    return;
                }
                dealBtnClick();
            }
        });

        LinearLayout llReset = view.findViewById(R.id.ll_reset);
        // The appeal link is shown only on the close step, where a forgotten password would block
        // the user.
        llReset.setVisibility(isActionOpenOrReconfirm() ? View.GONE: View.VISIBLE);
        llReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(YoungModelPwdActivity.this,
                            getString(R.string.net_request_error_retry));
                    return;
                }
                BookNavigator.openUrl(YoungModelPwdActivity.this,mViewModel.getAppealUrl());
                ClickEventTracker.trackEvent("closeteenager_#_appeal_click");
            }
        });
    }
    @Override
    public void onLoadData() {
        // Nothing is loaded up front, so the success state is reported at once.
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
    }



    private void dealBtnClick(){
        String code = inputPwdCode.getCode();
        switch (action){
            case ACTION_OPEN:
                // Input is paused for 500 ms while the reconfirm page opens on top, so that stray
                // key presses do not change the code.
                inputPwdCode.pauseInput(500L);
                BookNavigator.openTeenagerPwdPageWithCode(this,ACTION_OPEN_RECONFIRM,code);
                InputKeyboardUtils.hideKeyboard(inputPwdCode);
                ClickEventTracker.trackEvent("teenssetpwd_#_next_click");
                return;
            case ACTION_OPEN_RECONFIRM:
                // For example, "1234" typed first and "1243" typed here fail the check; a missing
                // carried code fails as well. Either way, a toast is shown and the digits are
                // cleared.
                if(TextUtil.isEmpty(pwdCode) || !code.equals(pwdCode)){
                    KMADToast.setToastStrShort(this,getString(R.string.young_model_pwd_error_tips));
                    clearCode();
                    return;
                }
                // The code is submitted as ACTION_OPEN; the reconfirm action exists only on the
                // client.
                mViewModel.submitPwd(ACTION_OPEN,code);
                LoadingViewManager.addLoadingView(this);
                ClickEventTracker.trackEvent("teensconfirmpwd_#_confirm_click");
                break;

            case ACTION_CLOSE:
                mViewModel.submitPwd(ACTION_CLOSE,code);
                LoadingViewManager.addLoadingView(this);
                ClickEventTracker.trackEvent("closeteenager_#_confirm_click");
                break;

        }
    }

    /**
     * The constants are digit strings, so ignoring case gives the same result as equals.
     */
    private boolean isActionOpenOrReconfirm() {
        return ACTION_OPEN.equalsIgnoreCase(action) || ACTION_OPEN_RECONFIRM.equalsIgnoreCase(action);
    }

    private  void initObserve(){
        mViewModel.getStatusLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String status) {
                if(TextUtil.isNotEmpty(status)){
                    switch (status){
                        case STATUS_SUCCESS:
                            // Both open steps switch the mode on; any other action is treated as
                            // close.
                            if(isActionOpenOrReconfirm() ){
                                mViewModel.openTeenagerMode();
                                BookNavigator.setTeenagerMode(YoungModelPwdActivity.this, 1);
                                finish();
                                // Also tells BindPhoneManager to finish the reader once the mode
                                // is on.
                                BindPhoneManager.getInstance().finishReader();
                                KMADToast.setToastStrShort(YoungModelPwdActivity.this,
                                        getString(R.string.young_model_opened));
                                ClickEventTracker.trackEvent("teenager_#_#_use");
                            }else{
                                mViewModel.closeTeenagerMode();
                                finish();
                                BookNavigator.setTeenagerMode(YoungModelPwdActivity.this, 0);
                                KMADToast.setToastStrShort(YoungModelPwdActivity.this,
                                        getString(R.string.young_model_closed));
                                ClickEventTracker.trackEvent("teenager_settings_quit_click");
                            }
                            break;
                        // A failed check takes the loading cover off and clears the digits; a
                        // network error also shows a toast.
                        case STATUS_FAIL:
                            LoadingViewManager.removeLoadingView();
                            clearCode();
                            break;
                        case STATUS_NET_ERROR:
                            LoadingViewManager.removeLoadingView();
                            clearCode();
                            KMADToast.setToastStrShort(YoungModelPwdActivity.this,
                                    getString(R.string.net_connect_error_retry));
                            break;
                    }
                }
            }
        });
    }

    /**
     * A back press first removes a loading cover if one is up, leaving the page open; only without
     * a cover does it finish the page.
     */
    @Override
    public void setExitSwichLayout() {
        if(LoadingViewManager.hasLoadingView()){
            LoadingViewManager.removeLoadingView();
        }else{
            finish();
        }
    }

    /**
     * Null-safe, because a status can arrive before initView has bound the input view.
     */
    public void clearCode() {
        if (inputPwdCode != null) {
            inputPwdCode.clear();
        }
    }
}
