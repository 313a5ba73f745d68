package com.km.app.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.km.app.basic.HomeBasicActivity;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.torlebex.qmad.qmsdk.splash.SplashAdFragmentNew;

import unnamed.DeviceInfo;
import unnamed.LoadingCallback;
import unnamed.PushJumpHelper;
import unnamed.RouteConstants;
import unnamed.SplashAdListener2;
import unnamed.SplashAdManager;

/**
 * The launcher: shows the launch splash ad, then hands over to the home screen through the loading service (the
 * basic-mode home when basic mode is on), and opens over the home the page of a pushed link it was started with.
 */
@RouterUri(host = "main", path = "/loading")
public class LoadingActivity extends AppCompatActivity implements SplashAdListener2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashAdManager.getInstance().setSplashAdListener(this);
        SplashAdFragmentNew.newInstance(false, loadingService().getLoadingTargetPage(getIntent()))
                .show(getSupportFragmentManager(), SplashAdFragmentNew.FRAGMENT_NAME);
    }

    private static LoadingCallback loadingService() {
        return Router.getService(LoadingCallback.class, RouteConstants.MainRoutes.LOADING_SERVICE_PATH);
    }

    public void startMainActivity() {
        startMainActivityWithIntent(getIntent());
    }

    public void startMainActivityWithIntent(Intent target) {
        if (DeviceInfo.getInstance().isBasicModel()) {
            startActivity(new Intent(this, HomeBasicActivity.class));
        } else {
            loadingService().startHomeActivity(this, target);
            // A push tapped before the app ran comes as xkmfxs://xiaoshuo.km.com/load?param=<its link>: that page
            // opens over the home.
            Uri pushed = target == null ? null : target.getData();
            if (pushed != null && pushed.isHierarchical()) {
                PushJumpHelper.jumpOffline(pushed.getQueryParameter("param"), this, "push_log");
            }
        }
        finish();
    }

    @Override
    public void onAdLoaded(boolean success) {
        if (!success) {
            loadingService().onNoAd(this);
        }
    }

    @Override
    public void onAdPresent() {
        loadingService().onAdStartShow(this);
    }

    @Override
    public void onAdFinished() {
        if (!isFinishing()) {
            loadingService().startMainActivity(this);
        }
    }

    @Override
    public void onAdError(int errorCode) {
    }

    @Override
    public void onAdCountdown(int i) {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onRevealAnimStart() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdMuteChanged(boolean isMute) {
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onAdSkip() {
    }
}
