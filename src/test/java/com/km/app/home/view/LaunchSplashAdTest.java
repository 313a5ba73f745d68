package com.km.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.mobad.activity.QMADWebViewActivity;

import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.ssp.splash.SplashView;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.google.gson.JsonArray;
import com.qz.backend.BackendServer;
import com.torlebex.qmad.qmsdk.splash.SplashAdFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LaunchSplashAdTest {

    @Before
    public void forgetEarlierSdkStart() throws Exception {
        forgetTheSdkStart();
    }

    /**
     * The in-house SDK keeps its start and the first application it saw in statics; each test has a new
     * application, and the test's own screens must start the SDK. Points the app at the back-end stand-in.
     */
    public static void forgetTheSdkStart() throws Exception {
        for (Field kept : new Field[]{AdContextManager.class.getDeclaredField("mContext"),
                AdContextManager.MyApplication.class.getDeclaredField("application")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
        Field started = KMAdSdk.class.getDeclaredField("sdkInitialized");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(null)).set(false);
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void launchShowsTheInHouseSplashAdFromTheExchangeThenHome() throws Exception {
        JsonArray tracks = BackendServer.getStore().list("mobad_tracks");
        int tracksBefore = tracks.size();
        LoadingActivity loading = launch();
        SplashAdFragmentNew splash = splashOf(loading);

        assertTrue(KMAdSdk.isSdkInit());
        View shown = splash.adContainer.getChildAt(0);
        assertTrue(shown instanceof SplashView);
        assertEquals("a1001", splash.viewModel.getAdResponse().getAds().getAid());
        assertEquals("广告", ((SplashView) shown).getSourceFromView().getText().toString());
        // One skip button: the in-house ad's own countdown, none added by the splash screen.
        assertEquals(View.VISIBLE, ((SplashView) shown).getCountDownTimerView().getVisibility());
        assertNull(splash.countDownView);
        idleUntil(() -> tracks.size() > tracksBefore);
        assertEquals("/track.ads.example/v1/expose", tracks.get(tracks.size() - 1).getAsJsonObject().get("path").getAsString());

        idleUntil(loading::isFinishing);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tapOnTheLaunchSplashOpensItsLandingPage() throws Exception {
        LoadingActivity loading = launch();
        SplashView shown = (SplashView) splashOf(loading).adContainer.getChildAt(0);
        idleUntil(() -> shown.getClickLayout() != null);
        Thread.sleep(600);
        View clickArea = shown.getClickLayout();
        long now = SystemClock.uptimeMillis();
        clickArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clickArea.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(QMADWebViewActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(System.getProperty("km.backend") + "/mobad/landing?aid=a1001", started[0].getStringExtra("BASEAD_KEY_URL"));
        assertTrue(splashOf(loading).adClicked);
    }

    @Test
    public void theInHouseSplashCountdownWaitsWhileTheLauncherIsAway() throws Exception {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity loading = controller.get();
        SplashAdFragmentNew splash = splashOf(loading);
        idleUntil(() -> splash.adShown || loading.isFinishing());
        TextView countDown = ((SplashView) splash.adContainer.getChildAt(0)).getCountDownTimerView();
        controller.pause();
        String left = countDown.getText().toString();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(10));
        assertEquals(left, countDown.getText().toString());
        assertFalse(loading.isFinishing());

        controller.resume();
        idleUntil(loading::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Starts the launcher and waits until its splash shows an ad.
     */
    private static LoadingActivity launch() throws InterruptedException {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        SplashAdFragmentNew splash = splashOf(loading);
        idleUntil(() -> splash.adShown || loading.isFinishing());
        assertFalse(loading.isFinishing());
        return loading;
    }

    private static SplashAdFragmentNew splashOf(LoadingActivity loading) {
        SplashAdFragmentNew splash = (SplashAdFragmentNew) loading.getSupportFragmentManager()
                .findFragmentByTag(SplashAdFragmentNew.FRAGMENT_NAME);
        assertNotNull(splash);
        return splash;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
