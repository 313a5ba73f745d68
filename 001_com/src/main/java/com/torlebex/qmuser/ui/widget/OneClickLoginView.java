/*
 * Shows the one-click login screen as a full-size frame. The constructor inflates the layout and
 * binds the click handlers, then fills in the phone number and the protocol links from the hosting
 * LoginActivity. One-click and weixin login first check the policy checkbox. When it is unchecked,
 * a consent dialog appears: agreeing ticks the box and resumes the chosen login, while refusing
 * restores the number panel and points at the checkbox with a guide popup and a shake.
 * getLoginType, getLayoutId and getPolicyGuidePopupDirection are overridable hooks that pick the
 * layout, tracking keys, dialog style and popup placement.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.model.entity.OneClickLoginEntity;
import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.dialog.LoginBottomPrivacyDialog;
import com.torlebex.qmuser.ui.dialog.LoginOrBindPrivacyDialog;
import com.torlebex.qmutil.TextUtil;
import com.qm.auth.entity.NumberInfoEntity;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppConfigManager;
import unnamed.R;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.DeviceInfo;
import unnamed.ClickEventTracker;
import unnamed.NetworkUtils2;
import unnamed.PrivacyPopupWindow;
import unnamed.SpanTextBuilder;

public class OneClickLoginView extends FrameLayout {

    /**
     * Values returned by getLoginType. TYPE_DEFAULT picks the in-page tracking keys and colors.
     * TYPE_ONE uses the bottom consent dialog. TYPE_TWO hides the number panel before showing the
     * centered consent dialog.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public LoginButton loginButton;
    public ConstraintLayout subOneClickLayout;
    public TextView phoneNumber;
    public TextView protocolsText;
    public View policyLayout;
    public ImageView lastLoginTips;
    public ImageView weixinLoginButton;
    public ImageView phoneVerCodeLoginButton;
    public ImageView policySelectView;
    public TextView mobileOperator;
    public int gravity = 0;
    public String loginTipTitle = "";
    public int from = 0;
    /**
     * Created on the first showPolicyGuidePopup call and then reused, so its direction is fixed
     * when it is created.
     */
    public PrivacyPopupWindow policyGuidePopup;
    /**
     * Null until setNumberInfo runs; both consent dialogs return without showing while it is null.
     */
    public NumberInfoEntity numberInfo;
    /**
     * Built by initProtocols and reused by the bottom consent dialog, which stops early while it
     * is null.
     */
    public ArrayList<OneClickLoginEntity.OneClickProtocol> protocols;

    public OneClickLoginView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Gravity, tips title and from are stored before initView, so they are already set while the
     * view is built.
     */
    public OneClickLoginView(@NonNull Context context, int gravityLogin, String tipsTitle, int from) {
        super(context);
        gravity = gravityLogin;
        loginTipTitle = tipsTitle;
        this.from = from;
        initView(context);
    }

    /**
     * Overridable hook; the base view returns TYPE_DEFAULT, so the TYPE_ONE and TYPE_TWO branches
     * run only when a subclass overrides it.
     */
    public int getLoginType() {
        return TYPE_DEFAULT;
    }

    public void onLoginClick() {
        Context context = getContext();
        // Drops the second of two rapid taps before any tracking or dialog work.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (context instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) context;
            reportLoginClick();
            // An unchecked policy box leads to a consent dialog, and agreeing there restarts
            // one-click login with the same argument "1".
            if (!policySelectView.isSelected()) {
                if (getLoginType() == TYPE_ONE) {
                    //一键登录弹窗
                    if (numberInfo != null) {
                        // Hides the number panel behind the dialog; onDisAgree makes it visible
                        // again.
                        subOneClickLayout.setVisibility(View.INVISIBLE);
                    }
                    showBottomPrivacyDialog();
                } else {
                    if (getLoginType() == TYPE_TWO && numberInfo != null) {
                        subOneClickLayout.setVisibility(View.INVISIBLE);
                    }
                    // Passing 0 makes the dialog resume one-click login on agreement; with
                    // TYPE_DEFAULT the number panel stays visible.
                    showPolicyDialog(0);
                }
            } else {
                // Checked only once the box is ticked, so an offline user still sees the consent
                // dialog first.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(getContext(),
                            loginActivity.getString(R.string.net_request_error_retry));
                    return;
                }
                loginActivity.startOneClickLogin("1");
            }
        }
    }

    public final View createContentView() {
        // Inflated against this frame to get its layout parameters but not attached; initView adds
        // it.
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        subOneClickLayout = contentView.findViewById(R.id.rl_sub_one_click_login);
        mobileOperator = contentView.findViewById(R.id.mobile_operator);
        phoneNumber = contentView.findViewById(R.id.tv_phone_number);
        loginButton = contentView.findViewById(R.id.login_btn);
        phoneVerCodeLoginButton = contentView.findViewById(R.id.bt_phone_vercode_login);
        weixinLoginButton = contentView.findViewById(R.id.bt_login_weixin);
        lastLoginTips = contentView.findViewById(R.id.last_login_tips);
        policySelectView = contentView.findViewById(R.id.iv_app_phone_user_policy_select);
        policyLayout = contentView.findViewById(R.id.policy_layout);
        protocolsText = contentView.findViewById(R.id.tv_protocols);
        // The weixin button and last-login tips are forced visible here; updateLastLoginTips, run
        // at the end of bindListeners, may hide the tips again.
        weixinLoginButton.setVisibility(VISIBLE);
        lastLoginTips.setVisibility(VISIBLE);
        contentView.findViewById(R.id.wechat_login_tv).setVisibility(VISIBLE);
        // Must run after the findViewById calls, because the listeners and updateLastLoginTips use
        // these fields.
        bindListeners(contentView);
        return contentView;
    }


    public void dismissPolicyPopup() {
        if (policyGuidePopup != null && policyGuidePopup.isShowing()) {
            policyGuidePopup.dismiss();
        }
    }

    /**
     * Called from the constructors, so overrides of getLayoutId and getLoginType run before a
     * subclass's own field initializers.
     */
    public final void initView(@NonNull Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Views are bound first because setNumberInfo and initProtocols write into them.
        addView(createContentView());
        if (context instanceof LoginActivity) {
            NumberInfoEntity numberInfoEntity = ((LoginActivity) context).getNumberInfo();
            if (numberInfoEntity != null) {
                setNumberInfo(numberInfoEntity);
            }
            // Runs even when the entity is null; then only the four app protocols are listed.
            initProtocols(numberInfoEntity);
        } else {
            initProtocols(null);
        }
    }


    /**
     * Builds the ordered protocol list and renders it as span text beside the checkbox, with the
     * tracking key and color chosen by login type. Example: with an operator title present the
     * list holds 5 entries, the operator's first; without one it holds 4, so the initial capacity
     * of 5 covers both cases.
     */
    public void initProtocols(NumberInfoEntity entity) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String privacyTrackStr;
        int textColor;
        if (getLoginType() == TYPE_DEFAULT) {
            privacyTrackStr = "quicklogin_privacybar_privacypolicy_click";
            textColor = ContextCompat.getColor(context, R.color.standard_font_666);
        } else {
            privacyTrackStr = "quickloginpopup_privacybar_privacypolicy_click";
            textColor = ContextCompat.getColor(context, R.color.color_999999);
        }
        protocols = new ArrayList<>(5);
        // The operator's own agreement is listed only when the entity has a non-empty operator
        // title.
        if (entity != null && TextUtil.isNotEmpty(entity.getOperatorTitle())) {
            protocols.add(new OneClickLoginEntity.OneClickProtocol(entity.getOperatorTitle(), entity.getProtocolUrl()));
        }
        protocols.add(new OneClickLoginEntity.OneClickProtocol(context.getString(R.string.setting_app_user_policy),
                AppConfigManager.getInstance().getUserProtocolUrl(context)));
        protocols.add(new OneClickLoginEntity.OneClickProtocol(context.getString(R.string.setting_app_privacy_policy),
                AppConfigManager.getInstance().getPrivacyProtocolUrl(context)));
        protocols.add(new OneClickLoginEntity.OneClickProtocol(context.getString(R.string.setting_app_child_info),
                AppConfigManager.getInstance().getChildProtocolUrl(context)));
        protocols.add(new OneClickLoginEntity.OneClickProtocol(context.getString(R.string.setting_app_young_policy),
                AppConfigManager.getInstance().getTeenagerCivilizationProtocolUrl(context)));
        // The movement method is installed before the span text is set. The span combines the
        // remind string, the protocol list, the tracking key and the color.
        protocolsText.setMovementMethod(CustomMovementMethod.getInstance());
        protocolsText.setText(SpanTextBuilder.buildProtocolSpan(context.getString(R.string.login_remind_policy),
                protocols, privacyTrackStr, textColor));
    }

    /**
     * Wires the login, phone-code, weixin and checkbox handlers and sets the checkbox to
     * unchecked, so each new view starts without consent.
     */
    public void bindListeners(View contentView) {
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        phoneVerCodeLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Here and in the weixin handler, tracking is sent only for TYPE_DEFAULT; the
                // phone-code path does not check the policy box.
                if (getLoginType() == TYPE_DEFAULT) {
                    ClickEventTracker.trackEvent("quicklogin_#_phonelogin_click");
                }
                openPhoneLogin();
            }
        });

        weixinLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (getLoginType() == TYPE_DEFAULT) {
                    ClickEventTracker.trackEvent("quicklogin_#_wechatlogin_click");
                }
                if (!(policySelectView.isSelected())) {
                    // Passing 1 tells the consent dialog to resume weixin login instead of
                    // one-click login after agreement.
                    showPolicyDialog(1);
                    return;
                }
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(getContext(),
                            v.getContext().getString(R.string.net_request_error_retry));
                    return;
                }
                onWechatLoginSucceed();
            }
        });

        policySelectView.setSelected(false);
        policySelectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the change from unchecked to checked; unticking is not tracked.
                if (!policySelectView.isSelected()) {
                    reportPolicyRadioClick();
                }
                policySelectView.setSelected(!policySelectView.isSelected());

            }
        });
        updateLastLoginTips();
    }

    /**
     * Shows the centered consent dialog through the activity's dialog helper. The from parameter
     * shadows the field of the same name: 0 resumes one-click login after agreement, and any other
     * value calls onWechatLoginSucceed. Returns early without a LoginActivity or number info,
     * since the dialog is given the operator type and protocol URL.
     */
    public final void showPolicyDialog(final int from) {
        if (!(getContext() instanceof LoginActivity) || numberInfo == null) {
            return;
        }
        LoginActivity loginActivity = (LoginActivity) getContext();
        // Closes the guide popup so it does not stay on top of the dialog.
        if (policyGuidePopup != null && policyGuidePopup.isShowing()) {
            policyGuidePopup.dismiss();
        }
        ClickEventTracker.trackEvent("quicklogin_policypopup_#_show");
        // The helper shows the dialog first; the same instance is then fetched to set its style
        // and listener.
        loginActivity.getDialogHelper().addAndShowDialog(LoginOrBindPrivacyDialog.class);
        LoginOrBindPrivacyDialog popupDialog = (LoginOrBindPrivacyDialog) loginActivity.getDialogHelper().
                getDialog(LoginOrBindPrivacyDialog.class);
        if (popupDialog == null || numberInfo == null) {
            return;
        }
        popupDialog.setShowStyleAndOperate(LoginOrBindPrivacyDialog.PRIVACY_ONE_LOGIN_SHOW, numberInfo.getOperatorType(), numberInfo.getProtocolUrl());

        popupDialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Cancel restores the number panel hidden by onLoginClick, closes the dialog and
                // points the user at the checkbox.
                subOneClickLayout.setVisibility(View.VISIBLE);
                ClickEventTracker.trackEvent("quicklogin_policypopup_cancel_click");
                loginActivity.getDialogHelper().dismissDialogByType(LoginOrBindPrivacyDialog.class);
                showPolicyGuidePopup();
            }

            @Override
            public void onRightClick(View view) {
                ClickEventTracker.trackEvent("quicklogin_policypopup_confirm_click");
                // Agreement ticks the checkbox before the network check, so a retry after a
                // network error goes straight to login without the dialog.
                policySelectView.setSelected(true);
                loginActivity.getDialogHelper().dismissDialogByType(LoginOrBindPrivacyDialog.class);
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(getContext(),
                            getContext().getString(R.string.net_request_error_retry));
                    return;
                }

                if (0 == from) {
                    loginActivity.startOneClickLogin("1");
                } else {
                    onWechatLoginSucceed();
                }
            }
        });
    }

    /**
     * Bottom-sheet variant used by TYPE_ONE. It has the same guards and popup handling as
     * showPolicyDialog, but it lists the stored protocols itself and always resumes one-click
     * login on agreement.
     */
    public final void showBottomPrivacyDialog() {
        if (!(getContext() instanceof LoginActivity) || numberInfo == null) {
            return;
        }

        LoginActivity loginActivity = (LoginActivity) getContext();
        if (policyGuidePopup != null && policyGuidePopup.isShowing()) {
            policyGuidePopup.dismiss();
        }
        ClickEventTracker.trackEvent("quicklogin_policypopup_#_show");
        loginActivity.getDialogHelper().addAndShowDialog(LoginBottomPrivacyDialog.class);
        LoginBottomPrivacyDialog popupDialog = (LoginBottomPrivacyDialog) loginActivity.getDialogHelper().
                getDialog(LoginBottomPrivacyDialog.class);
        // protocols is filled by initProtocols during construction.
        if (popupDialog == null || protocols == null) {
            return;
        }
        int textColor;
        // The protocol text color follows the device dark theme rather than the login type.
        if (DeviceInfo.getInstance().isDarkTheme()) {
            textColor = ContextCompat.getColor(getContext(), R.color.color_eaeaea);
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.standard_font_666);
        }
        // Uses an empty tracking key, unlike the keys chosen in initProtocols.
        popupDialog.setData(SpanTextBuilder.buildProtocolSpan("登录前请您先阅读并同意",
                protocols, "", textColor));
        popupDialog.setListener(new LoginBottomPrivacyDialog.ClickListener() {
            @Override
            public void onAgree() {
                ClickEventTracker.trackEvent("quicklogin_policypopup_confirm_click");
                policySelectView.setSelected(true);
                loginActivity.getDialogHelper().dismissDialogByType(LoginBottomPrivacyDialog.class);
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(getContext(),
                            getContext().getString(R.string.net_request_error_retry));
                    return;
                }
                loginActivity.startOneClickLogin("1");
            }

            @Override
            public void onDisAgree() {
                // Restores the number panel hidden before the dialog and shows the checkbox guide.
                subOneClickLayout.setVisibility(View.VISIBLE);
                ClickEventTracker.trackEvent("quicklogin_policypopup_cancel_click");
                showPolicyGuidePopup();
            }
        });
    }

    /**
     * Points the user at the unchecked policy box: it shows the guide popup anchored to the
     * checkbox and shakes the policy row for 1000 ms. The shake plays on every call, even when the
     * popup is already showing.
     */
    public final void showPolicyGuidePopup() {
        Context context = getContext();
        if (context instanceof LoginActivity) {
            if (policyGuidePopup == null) {
                policyGuidePopup = new PrivacyPopupWindow(context);
                policyGuidePopup.setDirection(getPolicyGuidePopupDirection());
            }
            if (!policyGuidePopup.isShowing()) {
                // For direction 1 the y offset is -(popup height + R.dimen.dp_32); for example, a
                // 120 px popup and a 96 px dimension give -216. Any other direction, such as the
                // base class's 2, drops the popup just below the anchor with no offset.
                if (getPolicyGuidePopupDirection() == 1) {
                    // Shift the popup up so it sits above the policy checkbox
                    int offset = (int) (policyGuidePopup.getPopupHeight() + getResources().getDimension(R.dimen.dp_32));
                    policyGuidePopup.showAsDropDown(policySelectView, 0, -offset, Gravity.LEFT);
                } else {
                    policyGuidePopup.showAsDropDown(policySelectView, 0, 0, Gravity.LEFT);
                }
            }

            // 抖动提示用户
            YoYo.with(Techniques.Shake).duration(1000).playOn(policyLayout);
        }
    }

    /**
     * Overridable; the base value 2 selects the plain drop-down below the checkbox in
     * showPolicyGuidePopup.
     */
    public int getPolicyGuidePopupDirection() {
        return 2;
    }

    /**
     * Switches the activity to phone login, then closes any guide popup so it does not remain over
     * the new screen.
     */
    public final void openPhoneLogin() {
        if (getContext() instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) getContext();
            loginActivity.switchToPhoneLogin();
            if (policyGuidePopup != null && policyGuidePopup.isShowing()) {
                policyGuidePopup.dismiss();
            }
        }
    }

    public void reportLoginClick() {
        ClickEventTracker.trackEvent("quicklogin_#_quicklogin_click");
    }

    public void reportLoginSucceed() {
        ClickEventTracker.trackEvent("quicklogin_#_quicklogin_succeed");
    }

    public void reportPolicyRadioClick() {
        ClickEventTracker.trackEvent("quicklogin_privacybar_radiobutton_click");
    }

    /**
     * Shows the last-login marker only when the activity asks for it and hides it otherwise; the
     * exposure is tracked only for TYPE_DEFAULT.
     */
    public final void updateLastLoginTips() {
        Context context = getContext();
        if (context instanceof LoginActivity && ((LoginActivity) context).shouldShowLastLoginTips()) {
            lastLoginTips.setVisibility(VISIBLE);
            if (getLoginType() == TYPE_DEFAULT) {
                ClickEventTracker.trackEvent("quicklogin_#_lastlogin_show");
            }
        } else {
            lastLoginTips.setVisibility(GONE);
        }
    }

    /**
     * Overridable layout; createContentView calls setVisibility or setOnClickListener on most of
     * the views it looks up, so a replacement layout needs those ids.
     */
    public int getLayoutId() {
        return R.layout.one_click_login_account_layout;
    }

    /**
     * Null-checked toggle of the login button's progress state.
     */
    public void setLoginButtonState(boolean showProgress) {
        if (loginButton != null) {
            loginButton.showProgress(showProgress);
        }
    }

    /**
     * Stores the number info that the consent dialogs require and shows the operator label and the
     * secure phone. The null checks let this run before the views are bound. An empty secure phone
     * keeps whatever number text is already shown.
     */
    public void setNumberInfo(@NonNull NumberInfoEntity numberInfo) {
        this.numberInfo = numberInfo;
        if (mobileOperator != null) {
            // The operator type fills the %s slot of a fixed label.
            mobileOperator.setText(String.format(Locale.US, "中国%s认证", numberInfo.getOperatorType()));
        }
        if (phoneNumber != null && TextUtil.isNotEmpty(numberInfo.getSecurityphone())) {
            phoneNumber.setText(numberInfo.getSecurityphone());
        }
    }

    /**
     * Starts weixin login through the activity and passes the success tracking key; only
     * TYPE_DEFAULT does so, and other types do nothing here.
     */
    public final void onWechatLoginSucceed() {
        Context context = getContext();
        if (context instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) context;
            if (getLoginType() == TYPE_DEFAULT) {
                loginActivity.startWechatLogin("quicklogin_#_wechatlogin_succeed");
            }
        }
    }
}
