/*
 * Shows the teen-mode entrance page in one of two styles read from the fragment arguments in
 * onCreate: an open style, and a close style that also shows the policy row, uses a primary title
 * bar and refreshes view-model data on load and whenever the page is shown again. In the open
 * style the main button checks network, then login, then a bound phone number before sending the
 * user to the password page. Any other style sends the user to the password page to close. A
 * boolean LiveData from the view model pops a reset dialog whose left button turns the mode off.
 * Two hidden tap counters on the logo and the content text switch home-service settings after
 * repeated taps.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmmodulecore.appinfo.entity.DelayConfigResponse;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMPrimaryTitleBar;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.base.BaseUserFragment;
import com.torlebex.qmuser.view.dialog.YoungModelResetDialog;
import com.torlebex.qmuser.viewmodel.YoungModelViewModel;
import com.torlebex.qmutil.TextUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CoinFeatureSwitch;
import unnamed.AppConfigManager;
import unnamed.ClickEventTracker;
import unnamed.GsonProvider;
import unnamed.HomeService;
import unnamed.LoginCallback;
import unnamed.NetworkUtils2;
import unnamed.PhoneVerifyUtils;
import unnamed.UserCenterUtils;
import unnamed.UserManager2;
import unnamed.AppContextHolder;

/**
 * 青少年模式入口页、关闭页
 */
public class YoungModelFragment extends BaseUserFragment {
    /**
     * Argument key written by create and read back in onCreate, where a missing value falls back
     * to TYPE_OPEN.
     */
    public static final String ENTRANCE_TYPE = "entrance_type";
    /**
     * 打开青少年模式
     */
    public static final int TYPE_OPEN = 1;
    /**
     * 关闭青少年模式
     */
    public static final int TYPE_CLOSE = 2;

    /**
     * Lint limits arguments marked with this annotation to the two constants; with SOURCE
     * retention nothing is checked at run time, so a bundle can still carry any int.
     */
    @IntDef({TYPE_OPEN, TYPE_CLOSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EntranceType {

    }

    /**
     * 页面样式
     */
    private int currentEntranceType;

    /**
     * Created in onCreate; the policy-link handlers and the data refreshes dereference it
     * directly.
     */
    private YoungModelViewModel viewModel;

    /**
     * Recomputed on every open tap from a logged-in user; true when no phone number is stored,
     * which selects the bind-phone prompt.
     */
    private boolean missPhoneNumber = false;

    /**
     * Bind-phone prompt, rebuilt on each open tap that finds no phone number; onBackPressed closes
     * it while it is showing.
     */
    private AbstractNormalDialog dialog;
    /**
     * Taken lazily from the hosting BaseProjectActivity the first time a reset dialog is
     * requested, then cached; onDestroy uses it to close a reset dialog that is still up.
     */
    private KMDialogHelper dialogHelper;


    /**
     * The style travels in the arguments bundle rather than a field, because onCreate reads it
     * from there, and the framework restores arguments when it recreates the fragment.
     */
    public static YoungModelFragment create(@YoungModelFragment.EntranceType int type) {
        YoungModelFragment fragment = new YoungModelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ENTRANCE_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 立即开启、关闭
     */
    public KMMainButton entranceButton;
    public BaseFlowLayout youngModelPolicy;
    private TextView tvTip;

    /**
     * tvTip is assigned before initYoungUseTip runs, because that method writes to it straight
     * away.
     */
    private void findView(View view) {
        entranceButton = view.findViewById(R.id.young_model_entrance_btn);
        youngModelPolicy = view.findViewById(R.id.young_model_policy);
        tvTip = view.findViewById(R.id.tv_tip);
        initYoungUseTip();
        view.findViewById(R.id.young_model_entrance_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntranceClick();
            }
        });
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });
        view.findViewById(R.id.tv_user_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserPolicy();
            }
        });
        view.findViewById(R.id.tv_child_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChildInfo();
            }
        });
        view.findViewById(R.id.iv_young_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEventTrackView(v);
            }
        });
        view.findViewById(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReadSpeechTime();
            }
        });
        view.findViewById(R.id.tv_young_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that arrives too soon after the first, so the page is not
                // opened twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                String url = AppConfigManager.getInstance()
                        .getTeenagerCivilizationProtocolUrl(getActivity());
                // With no protocol URL configured the tap does nothing.
                if (TextUtil.isEmpty(url)) {
                    return;
                }
                BookNavigator.openUrl(getActivity(), url);
            }
        });
    }

    /**
     * Parses the stored teen-mode settings JSON with Gson and shows a tip built from the start
     * hour, end time and maximum use time; an empty string or a null parse result hides the tip.
     */
    private void initYoungUseTip() {
        String youngSettingJson = UserManager2.getInstance().getYoungModelSettingJson();
        if (TextUtil.isNotEmpty(youngSettingJson)) {
            DelayConfigResponse.YoungModelSetting setting = GsonProvider.getInstance().getGson().fromJson(youngSettingJson, DelayConfigResponse.YoungModelSetting.class);
            if (setting != null) {
                tvTip.setVisibility(View.VISIBLE);
                // 10 is kept when the start time does not parse. For example, a start of "22"
                // gives 22 - 12 = 10, while "9" gives -3, which is clamped to 0.
                int hour = 10;
                try {
                    hour = Integer.parseInt(setting.getStart_protect_time()) - 12;
                    if (hour < 0) {
                        hour = 0;
                    }
                } catch (Exception e) {
                }

                // The hour is passed as an int; the end time and the maximum use time are passed
                // as returned by the settings getters.
                String unLockTip = String.format(getString(R.string.young_model_tips), hour, setting.getEnd_protect_time(),
                        setting.getMax_use_time());
                tvTip.setText(unLockTip);
            } else {
                tvTip.setVisibility(View.GONE);
            }
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container; container must be non-null because its context is used.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.young_model_entrance_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setViewByType, which writes to entranceButton and youngModelPolicy.
        findView(view);
        setViewByType();

    }

    private HomeService mHomeService;

    /**
     * Fetched once and cached; if BindPhoneManager returns null, the next call asks again.
     */
    private HomeService getHomeService() {
        if (mHomeService == null) {
            mHomeService = BindPhoneManager.getHomeService();
        }
        return mHomeService;
    }

    private int clickLogoTime = 0;

    /**
     * Taps 1 to 10 raise the count from 0 to 10. Tap 11 sees 10, enables the track view, resets to
     * 0 and is then counted as 1, so the next trigger comes at tap 21.
     */
    public void showEventTrackView(View v) {
        if (clickLogoTime == 10) {
            getHomeService().setShowEventTrack(getContext(), true);
            clickLogoTime = 0;
        }
        clickLogoTime++;
    }

    private int clickContentTime = 0;

    /**
     * Works like the logo counter, but the count resets only when the service and a context are
     * present and the call is made.
     */
    public void setReadSpeechTime() {
        if (clickContentTime == 10) {
            if (getHomeService() != null && getContext() != null) {
                getHomeService().setReaderSpeechTime(getContext().getApplicationContext());
                clickContentTime = 0;
            }
        }
        clickContentTime++;
    }

    public void showChildInfo() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // Each policy link opens a URL supplied by the view model, behind the same double-tap
        // guard.
        BookNavigator.openUrl(getActivity(), viewModel.getChildInfoUrl());
    }

    public void showPrivacyPolicy() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        BookNavigator.openUrl(getActivity(), viewModel.getPrivacyPolicyUrl());
    }

    public void showUserPolicy() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        BookNavigator.openUrl(getActivity(), viewModel.getUserPolicyUrl());
    }

    @Override
    public boolean isFragmentTitleBarEnable() {
        // Only styles other than open get a fragment title bar; the no-arguments case described in
        // onCreate counts as such a style.
        return currentEntranceType != TYPE_OPEN;
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        // The close style gets the primary bar; every other value, open included, gets the
        // sub-primary bar.
        if (currentEntranceType == TYPE_CLOSE) {
            return new KMPrimaryTitleBar(getContext());
        }
        return new KMSubPrimaryTitleBar(getContext());
    }

    @Override
    public void inject() {

    }

    /**
     * The fragment does no injection, so inject is left empty.
     */
    @Override
    public boolean needInject() {
        return false;
    }

    /**
     * A value that matches neither case leaves the button text from the layout and keeps the
     * policy row as the layout defines it.
     */
    private void setViewByType() {
        switch (currentEntranceType) {
            case TYPE_OPEN:
                entranceButton.setText(R.string.young_model_open);
                break;
            case TYPE_CLOSE:
                entranceButton.setText(R.string.young_model_close);
                youngModelPolicy.setVisibility(View.VISIBLE);
                // Safe to call only in this branch, because the close style enables the fragment
                // title bar.
                getTitleBarView().setTitleBarName(getResources().getString(R.string.setting_title_name));
                break;
        }
    }

    /**
     * Only TYPE_OPEN runs the open flow; any other value, including the 0 left when there are no
     * arguments, opens the password page with the close action.
     */
    public void onEntranceClick() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (currentEntranceType != TYPE_OPEN) {
            BookNavigator.openTeenagerPwdPage(getActivity(), YoungModelPwdActivity.ACTION_CLOSE);
        } else {
            // The network is checked only on the open path; the close path relies on the password
            // page's own check.
            if (!NetworkUtils2.isNetworkAvailable()) {
                KMADToast.setToastStrShort(AppContextHolder.getContext(),
                        getString(R.string.net_request_error_retry));
                return;
            }
            ClickEventTracker.trackEvent("teenager_#_open_click");
            // A logged-in user either gets the bind prompt (no phone number) or goes straight to
            // the password page.
            if (CoinFeatureSwitch.isLogin()) {
                String phoneNumber = PhoneVerifyUtils.getPhoneNumber();
                missPhoneNumber = TextUtils.isEmpty(phoneNumber);
                if (missPhoneNumber) {
                    //弹窗，绑定手机号
                    dialog = new AbstractNormalDialog(getActivity()) {
                        @Override
                        public String getContent() {
                            // Runs whenever the dialog asks for its content, so each time the
                            // prompt is built it also prefetches the phone number and logs a show
                            // event.
                            UserCenterUtils.prefetchPhoneNumber();
                            ClickEventTracker.trackEvent("teenager_bindphone_#_show");
                            return YoungModelFragment.this.getString(R.string.young_model_bind_phone_tip);
                        }

                        @Override
                        public void initView() {
                            super.initView();
                            mTVContent.setGravity(Gravity.CENTER);

                        }

                        @Override
                        public String[] getBottomBtnNames() {
                            // The left button is cancel and the right is bind, matching
                            // onLeftClick and onRightClick below.
                            return new String[]{YoungModelFragment.this.getString(R.string.young_model_cancel_bind), YoungModelFragment.this.getString(R.string.young_model_bind)};
                        }

                        @Override
                        public String getTitle() {
                            return YoungModelFragment.this.getString(R.string.login_policy_dialog_title);
                        }


                    };
                    dialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
                        @Override
                        public void onLeftClick(View view) {
                            ClickEventTracker.trackEvent("teenager_bindphone_close_click");
                            dialog.dismissDialog();
                        }

                        @Override
                        public void onRightClick(View view) {
                            ClickEventTracker.trackEvent("teenager_bindphone_bind_click");
                            // The literal "1" is passed through to the bind page as given.
                            BookNavigator.openBindPhonePage(getActivity(), "1");
                            dialog.dismissDialog();

                        }
                    });
                    dialog.showDialog();
                } else {
                    // A phone number is present, so the user goes directly to set a password.
                    BookNavigator.openTeenagerPwdPage(getActivity(), YoungModelPwdActivity.ACTION_OPEN);
                }

            } else {
                // After a successful login, only users without a phone number are sent to binding;
                // users with one stay here and must tap the button again to continue.
                CoinFeatureSwitch.login(getActivity(), false, "YOUNG_MODEL_FRAGMENT", new LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        String phoneNumber = PhoneVerifyUtils.getPhoneNumber();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            BookNavigator.openBindPhonePage(getActivity(), "1");
                        }
                    }
                });
            }
        }


    }

    @Override
    public void onLoadData() {
        // Only the close style loads remote data; the open style needs none.
        if (currentEntranceType == TYPE_CLOSE) {
            viewModel.refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the page is shown again after being hidden, so the close style does not
        // keep stale data.
        if (!hidden && currentEntranceType == TYPE_CLOSE) {
            // 首页再次显示
            viewModel.refreshData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments the field stays 0, which matches neither constant: the button
            // keeps its layout text, the title bar is enabled and a tap takes the close path.
            currentEntranceType = bundle.getInt(ENTRANCE_TYPE, TYPE_OPEN);
        }
        // Scoped to this fragment, so it lives across configuration changes together with the
        // fragment's own scope.
        viewModel = new ViewModelProvider(this).get(YoungModelViewModel.class);
        // Observed with the fragment as lifecycle owner, not the view's, so it is delivered while
        // the fragment is started even if the view has been rebuilt.
        viewModel.getShowResetDialogLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowDialog) {
                // A null or false value is ignored; only true shows the dialog.
                if (isShowDialog != null && isShowDialog) {
                    // A host that is not a BaseProjectActivity has no dialog helper, so no reset
                    // dialog is ever shown there.
                    if (getActivity() instanceof BaseProjectActivity) {
                        if (dialogHelper == null) {
                            dialogHelper = ((BaseProjectActivity) getActivity()).getDialogHelper();
                        }
                        if (dialogHelper == null) {
                            return;
                        }
                        // The dialog is added and shown first, then looked up by class to attach
                        // the listener; if the lookup fails, the dialog stays up without handlers.
                        dialogHelper.addAndShowDialog(YoungModelResetDialog.class);
                        YoungModelResetDialog dialog = (YoungModelResetDialog) dialogHelper.getDialog(YoungModelResetDialog.class);
                        if (dialog == null) {
                            return;
                        }
                        dialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
                            @Override
                            public void onLeftClick(View view) {
                                // Turning the mode off here repeats what the password page does on
                                // a successful close: dismiss, close in the view model, set the
                                // navigator flag to 0, show a toast and log an event.
                                dialog.dismissDialog();
                                viewModel.closeTeenagerMode();
                                BookNavigator.setTeenagerMode(getActivity(), 0);
                                KMADToast.setToastStrShort(getActivity(),
                                        getString(R.string.young_model_closed));
                                ClickEventTracker.trackEvent("teenager_settings_quit_click");
                            }

                            @Override
                            public void onRightClick(View view) {

                            }
                        });

                    }
                }
            }
        });
    }

    @Override
    public boolean isFragmentLoadingEnable() {
        return false;
    }

    /**
     * Returns true when the back press was used to close the bind prompt, and false when the host
     * should handle it.
     */
    public boolean onBackPressed() {
        if (dialog != null && dialog.isShow()) {
            dialog.dismissDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a reset dialog still showing through the cached helper; if no helper was ever
        // fetched, nothing is done.
        if (dialogHelper != null && dialogHelper.isDialogShow(YoungModelResetDialog.class)) {
            dialogHelper.dismissDialogByType(YoungModelResetDialog.class);
        }
    }
}
