package com.torlebex.qmad.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sankuai.waimai.router.Router;
import com.torlebex.qmad.qmsdk.splash.SplashAdFragmentNew;

import unnamed.LoadingCallback;
import unnamed.RouteConstants;
import unnamed.SplashAdManager;

/**
 * The splash on a return from the background (qmread://reader/loading-background): hosts SplashAdFragmentNew in its
 * back-from-background mode in this activity's own window; the fragment finishes the activity when the splash ends,
 * leaving the screen that was in front.
 */
public class LoadingBackgroundActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher's listener belongs to the cold start; nothing here reacts to the splash's callbacks.
        SplashAdManager.getInstance().setSplashAdListener(null);
        if (savedInstanceState == null) {
            int targetPage = Router.getService(LoadingCallback.class, RouteConstants.MainRoutes.LOADING_SERVICE_PATH)
                    .getBgLoadingTargetPage();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SplashAdFragmentNew.newInstance(true, targetPage), SplashAdFragmentNew.FRAGMENT_NAME)
                    .commit();
        }
    }
}
