/*
 * Security centre screen that offers either a tourist "clear data" action or a link to account
 * logout, depending on the tourist flag captured in inject(). A tap on the row checks the network
 * and fast double clicks. A tourist then gets a confirmation dialog; anyone else is sent to the
 * logout screen. Confirming the clear either asks the view model to clear tourist data directly
 * or, for a tourist VIP, asks it to check the VIP first. That check's message comes back through
 * an observer and opens a second confirmation dialog. createSuccessView and its observers use
 * mViewModel and isTouristMode, which inject() sets.
 */
package com.torlebex.qmuser.view;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.ui.dialog.ClearTouristDataTipDialog;
import com.torlebex.qmuser.ui.dialog.TouristVipCleanDataDialog;
import com.torlebex.qmuser.viewmodel.LogoutAccountViewModel;

import unnamed.AppContextHolder;
import unnamed.UserManager2;
import unnamed.NetworkUtils2;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.BindPhoneManager;
import unnamed.PhoneVerifyUtils;

/**
 * 安全中心页面
 *
 */
public class AccountSecurityActivity extends BaseUserActivity {
    /**
     * 注销的viewModel
     */
    private LogoutAccountViewModel mViewModel;
    /**
     * Snapshot taken once in inject(); createSuccessView and clickAccountSecurity read it, while
     * the clear-confirm handler rereads tourist state from UserManager2 each time.
     */
    private boolean isTouristMode;

    @Override
    public String getTitleBarName() {
        return getString(R.string.setting_account_security);
    }

    /**
     * 不需要inject
     */
    @Override
    public boolean needInject() {
        return false;
    }

    /**
     * 不需要添加默认的LoadingView
     */
    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public void inject() {
        // Scoped to this activity, so observers registered later in initObserves and the dialog
        // handlers share this one view model.
        mViewModel = new ViewModelProvider(this).get(LogoutAccountViewModel.class);
        isTouristMode = UserManager2.getInstance().isTouristMode();
    }

    /**
     * Registers the tip dialog, then fetches it; if the helper returns null nothing is shown and
     * no show event is tracked.
     */
    private void clearTouristDataDialog() {
        getDialogHelper().addDialog(ClearTouristDataTipDialog.class);
        ClearTouristDataTipDialog clearTouristDataTipDialog = (ClearTouristDataTipDialog) getDialogHelper().getDialog(ClearTouristDataTipDialog.class);
        if (clearTouristDataTipDialog == null) {
            return;
        }

        getDialogHelper().showDialog(ClearTouristDataTipDialog.class);
        clearTouristDataTipDialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {

            @Override
            public void onLeftClick(View v) {
                clearTouristDataTipDialog.dismissDialog();
            }

            @Override
            public void onRightClick(View v) {
                clearTouristDataTipDialog.dismissDialog();
                // Added before either branch, so a loading view stays up while a clear or VIP
                // check is pending; setExitSwichLayout removes it on back.
                LoadingViewManager.addLoadingView(AccountSecurityActivity.this);
                // 清空请求
                if (!UserManager2.getInstance().isTouristMode() || !UserManager2.getInstance().isTouristVip(AppContextHolder.getContext())) {
                    mViewModel.clearTouristData();
                    ClickEventTracker.trackEvent("security_cleartouristdata_confirm_click");
                    // The stored tourist record is reset only when the clear is requested, before
                    // any result arrives.
                    UserManager2.getInstance().setTouristRecord(AppContextHolder.getContext(), "");
                } else {
                    // 有VIP
                    clearTouristDataTipDialog.dismissDialog();
                    mViewModel.checkTouristVip();
                }
            }
        });
        // Tracked after the listener is attached, once per call that found the dialog.
        ClickEventTracker.trackEvent("security_cleartouristdata_#_show");

    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_activity_account_security, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        if (isTouristMode) {
            tvContent.setText(getResources().getString(R.string.setting_account_tourist_clear_data));
            ClickEventTracker.trackEvent("security_tourist_security_open");
        } else {
            tvContent.setText(getResources().getString(R.string.setting_account_logout));
        }
        // INVISIBLE rather than GONE, so the hint keeps its space in tourist mode.
        tvHint.setVisibility(isTouristMode ? View.INVISIBLE : View.VISIBLE);

        view.findViewById(R.id.ll_setting_account_logout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickAccountSecurity();
            }
        });

        // Observers are bound to this activity's lifecycle and are added each time the success
        // view is created.
        initObserves();

        return view;
    }

    public void clickAccountSecurity() {
        // The network check runs before the double-click check, so an offline tap always shows the
        // retry toast.
        if (!NetworkUtils2.isNetworkAvailable()) {
            KMADToast.setToastStrShort(this, getString(R.string.net_request_error_retry));
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        //前去注销
        if (isTouristMode) {
            clearTouristDataDialog();
        } else {
            BookNavigator.startLogoutAccountActivity(this);
        }
    }

    @Override
    public void setExitSwichLayout() {
        // Back priority: a loading view is removed first, then open dialogs are dismissed, and
        // only when neither is present does the activity finish.
        if (LoadingViewManager.hasLoadingView()) {
            LoadingViewManager.removeLoadingView();
        } else if (getDialogHelper().isDialogShow()) {
            getDialogHelper().dismissAllDialog();
        } else {
            finish();
        }
    }

    /**
     * 不需要请求接口
     */
    @Override
    public void onLoadData() {

    }

    private void initObserves() {
        mViewModel.getExitAccountLiveData().observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer integer) {
                // A null value is ignored; any non-null integer is treated as a completed account
                // exit, whatever its value.
                if (integer == null) {
                    return;
                }
                PhoneVerifyUtils.onAccountCleared();
                BindPhoneManager.getInstance().returnHomeActivity(AccountSecurityActivity.this);
                BindPhoneManager.getInstance().homeExitAccount();
            }
        });
        mViewModel.getTouristVipLiveData().observe(this, new Observer<String>() {

            @Override
            public void onChanged(String message) {
                // Shown before the content and listener are set; if the helper returns null the
                // dialog remains with its default content.
                mDialogHelper.addAndShowDialog(TouristVipCleanDataDialog.class);
                ClickEventTracker.trackEvent("security_cleartouristvip_#_show");
                TouristVipCleanDataDialog touristVipCleanDataDialog = (TouristVipCleanDataDialog) mDialogHelper.getDialog(TouristVipCleanDataDialog.class);
                if (touristVipCleanDataDialog == null) {
                    return;
                }
                SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
                // Bold range covers only the appended warning sentence: for a 10-character
                // message, start is 10 and end is 10 plus the warning's length, so the message and
                // the final question stay regular weight.
                int start = spannableString.length();
                spannableString.append("清空游客帐号后您购买的该会员将丢失，无法找回。");
                int end = spannableString.length();
                spannableString.append("确定清空VIP会员吗？");
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                touristVipCleanDataDialog.setContent(spannableString);
                touristVipCleanDataDialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
                    // In this dialog the left button confirms the clear and the right button
                    // cancels, the reverse of the first tip dialog.
                    @Override
                    public void onLeftClick(View v) {
                        mViewModel.clearTouristData();
                        ClickEventTracker.trackEvent("security_cleartouristvip_confirm_click");
                        UserManager2.getInstance().setTouristRecord(AppContextHolder.getContext(), "");
                    }

                    @Override
                    public void onRightClick(View v) {
                        touristVipCleanDataDialog.dismissDialog();
                    }
                });
            }
        });
    }

}
