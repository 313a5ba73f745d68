/*
 * Shows the page describing basic function mode and lets the user switch to it. createSuccessView
 * inflates the layout, and findView wires the switch and builds the styled tips text. Turning the
 * switch on runs enableBasicMode, which may clear privacy records, marks the device as in basic
 * mode and shows BasicModeDialog. Injection, the loading state and data loading are all switched
 * off or left empty.
 */
package com.km.app.basic;

import android.app.Application;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kmmartial.MartialAgent;
import com.dalsavel.reader.base.ui.BaseAppActivity;
import com.dalsavel.reader.utils.CommonMethod;
import com.torlebex.qmres.button.SwitchButton;
import com.qz.freader.R;

import unnamed.AdSdkManager;
import unnamed.AppContextHolder;
import unnamed.BasicModeDialog;
import unnamed.DbManager;
import unnamed.DeviceInfo;
import unnamed.FixedLineHeightSpan;
import unnamed.PreferenceManager;

/**
 * 基本功能模式关于页面
 */
public class AboutBasicActivity extends BaseAppActivity {
    public TextView tipsTextView;
    public SwitchButton basicModeSwitch;

    @Override
    public View createSuccessView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_about_basic, null);
        findView(contentView);
        initView();
        return contentView;
    }

    @Override
    public String getTitleBarName() {
        // Switches off the title bar's support typeface as a side effect before returning the
        // fixed title text.
        getTitleBarView().setSupportTextTypeFace(false);
        return "关于基本功能模式";
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onLoadData() {

    }

    public final void findView(View view) {
        tipsTextView = view.findViewById(R.id.tv_top);
        basicModeSwitch = view.findViewById(R.id.basic_mode_switch);
        basicModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the switch turning on acts; turning it back off does nothing here.
                if (isChecked) {
                    onBasicModeChecked(AboutBasicActivity.this);
                }
            }
        });
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        textBuilder.append(getResources().getString(R.string.about_basic_mode_tips_1));
        appendSpacerLine(textBuilder);

        // the bold span covers tips 2 and tips 3
        int current = textBuilder.length();
        textBuilder.append(getResources().getString(R.string.about_basic_mode_tips_2));

        appendSpacerLine(textBuilder);

        textBuilder.append(getResources().getString(R.string.about_basic_mode_tips_3));
        textBuilder.setSpan(new StyleSpan(Typeface.BOLD), current, textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tips 4 is appended after the bold span was set. SPAN_EXCLUSIVE_EXCLUSIVE does not grow
        // over text added at its end, so this part stays regular weight.
        textBuilder.append(getResources().getString(R.string.about_basic_mode_tips_4));
        tipsTextView.setText(textBuilder);
    }

    public final void initView() {
    }

    /**
     * Adds a line holding a single space between two newlines and attaches FixedLineHeightSpan to
     * just that space, sized from the dp_4 dimension in pixels, giving a spacer line between tip
     * paragraphs.
     */
    public final void appendSpacerLine(SpannableStringBuilder spannableString) {
        spannableString.append("\n");
        int start = spannableString.length();
        spannableString.append(" ");
        int end = spannableString.length();
        int height = getResources().getDimensionPixelOffset(com.qm.auth.R.dimen.dp_4);
        spannableString.setSpan(new FixedLineHeightSpan(height), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append("\n");
    }

    /**
     * 重置隐私相关的本地记录状态
     */
    public void resetPrivacyConfig() {
        Application application = AppContextHolder.getContext();
        // Sets the PERMISSION_PRIVACY_TIPS flag in the sdk-config store to false and sets the
        // one-click login switch to "0". It then asks MartialAgent to recall privacy permissions
        // and releases the ad SDK.
        DbManager.getInstance().getConnection(application, "sdk-config").putBoolean("PERMISSION_PRIVACY_TIPS", false);
        PreferenceManager.getInstance().getPreferences(application, "com.qz.freader").putString("KEY_ONE_CLICK_LOGIN_SWITCH", "0");
        MartialAgent.recallPrivacyPermissions();
        AdSdkManager.release();
    }

    /**
     * 切换到基本模式
     */
    public final void enableBasicMode() {
        // Privacy records are reset only when CommonMethod.isNeedResetPrivacy says so; the
        // basic-mode flag is set in every case before the dialog is shown.
        if (CommonMethod.isNeedResetPrivacy()) {
            resetPrivacyConfig();
        }
        DeviceInfo.getInstance().setBasicModel(true);
        getDialogHelper().addAndShowDialog(BasicModeDialog.class);
    }

    public static void onBasicModeChecked(AboutBasicActivity activity) {
        activity.enableBasicMode();
    }
}
