/*
 * Runs the home screen for basic function mode. It applies HomeTheme, registers with
 * KMScreenBangsAdaptationUtil, attaches itself to the app helper when one exists, and hosts a
 * single bookstore fragment obtained from BindPhoneManager. It registers ExitDialog so that
 * setExitSwichLayout can show it, and it disables push start while enabling sliding-pane back.
 */
package com.km.app.basic;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseAppActivity;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmutil.devices.KMScreenBangsAdaptationUtil;
import com.qz.freader.R;

import unnamed.AppConfigManager;
import unnamed.BindPhoneManager;
import unnamed.ExitDialog;
import unnamed.MainAppHelper;

/**
 * 基本功能模式首页
 */
public class HomeBasicActivity extends BaseAppActivity {

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public void inject() {
    }

    @Override
    public void initDialog(KMDialogHelper helper) {
        super.initDialog(helper);
        // Registering ExitDialog here is what lets setExitSwichLayout show it later through
        // showDialog.
        helper.addDialog(ExitDialog.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the base class builds the
        // window and its views.
        setTheme(R.style.HomeTheme);
        super.onCreate(savedInstanceState);
        KMScreenBangsAdaptationUtil.register(this);
        MainAppHelper mainAppHelper = MainApplication.getAppHelper();
        if (mainAppHelper != null) {
            mainAppHelper.attachActivity(this);
        }
        // The bookstore fragment is added to basic_activity_main_view under the tag
        // "bookStoreFragment" unless one with that tag is already present.
        if (getSupportFragmentManager().findFragmentByTag("bookStoreFragment") == null) {
            Fragment bookstoreFragment = BindPhoneManager.getInstance().getBasicBookstoreFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.basic_activity_main_view, bookstoreFragment, "bookStoreFragment").commit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first started the activity.
        setIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();
    }

    // 设置退出开关布局
    @Override
    public void setExitSwichLayout() {
        getDialogHelper().showDialog(ExitDialog.class);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean isPushStartEnable() {
        return false;
    }

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.basic_activity, null);
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public void onLoadData() {

    }

    /**
     * 判断灰色背景是否开启
     */
    @Override
    public boolean isGrayTheme() {
        // The gray background follows AppConfigManager's isGreyTheme3 setting.
        return AppConfigManager.getInstance().isGreyTheme3();
    }

    @Override
    public boolean isSlidingPaneBackEnable() {
        return true;
    }

    @Override
    public int permissionStatusBgColor() {
        return Color.BLACK;
    }
}
