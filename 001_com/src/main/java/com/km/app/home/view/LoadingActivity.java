package com.km.app.home.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sankuai.waimai.router.Router;

import unnamed.LoadingCallback;
import unnamed.RouteConstants;

/**
 * The launcher: hands over to the home screen through the loading service.
 */
public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingService().startMainActivity(this);
    }

    private static LoadingCallback loadingService() {
        return Router.getService(LoadingCallback.class, RouteConstants.MainRoutes.LOADING_SERVICE_PATH);
    }

    public void startMainActivity() {
        startMainActivityWithIntent(getIntent());
    }

    public void startMainActivityWithIntent(Intent target) {
        loadingService().startHomeActivity(this, target);
        finish();
    }
}
