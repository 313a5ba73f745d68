package com.torlebex.qmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.dalsavel.mobad.core.ssp.splash.SplashView;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.km.app.home.view.LaunchSplashAdTest;
import com.km.app.home.view.LoadingActivity;
import com.torlebex.qmad.qmsdk.splash.SplashAdFragmentNew;
import com.torlebex.qmad.splash.LoadingBackgroundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BackSplashJobsTest {

    @Before
    public void forgetEarlierSdkStart() throws Exception {
        LaunchSplashAdTest.forgetTheSdkStart();
    }

    @Test
    public void returnFromTheBackgroundShowsTheInHouseSplashThenLeavesTheHome() throws Exception {
        ActivityController<LoadingActivity> launcher = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity loading = launcher.get();
        idleUntil(loading::isFinishing);
        Intent toHome = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        launcher.pause().stop().destroy();
        HomeActivity home = homeController.get();
        while (nextStarted(home) != null) {
            // what the home opened on its own start is not this job's
        }

        // The home goes to the background and comes back.
        homeController.pause().stop();
        assertNull(nextStarted(home));
        homeController.restart().resume();
        Intent toSplash = nextStarted(home);
        assertNotNull(toSplash);
        assertEquals(LoadingBackgroundActivity.class.getName(), toSplash.getComponent().getClassName());

        LoadingBackgroundActivity back = Robolectric.buildActivity(LoadingBackgroundActivity.class, toSplash).setup().get();
        SplashAdFragmentNew splash = (SplashAdFragmentNew) back.getSupportFragmentManager()
                .findFragmentByTag(SplashAdFragmentNew.FRAGMENT_NAME);
        assertNotNull(splash);
        assertTrue(splash.fromBack);
        idleUntil(() -> splash.adShown || back.isFinishing());
        // The splash lives in the activity's own window and shows the exchange's in-house ad.
        assertSame(back.getWindow(), splash.getTargetWindow());
        View shown = splash.adContainer.getChildAt(0);
        assertTrue(shown instanceof SplashView);
        assertTrue(shown.isAttachedToWindow());
        assertEquals("a1001", splash.viewModel.getAdResponse().getAds().getAid());
        assertFalse(back.isFinishing());

        // When the splash ends it finishes its activity and opens nothing: the home is left in front.
        idleUntil(back::isFinishing);
        assertNull(nextStarted(back));
        assertFalse(home.isFinishing());
    }

    @Test
    public void turningTheScreenShowsNoSplash() {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        while (nextStarted(homeController.get()) != null) {
            // what the home opened on its own start is not this job's
        }

        Configuration turned = new Configuration(homeController.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        homeController.configurationChange(turned);
        Intent next;
        while ((next = nextStarted(homeController.get())) != null) {
            assertFalse(LoadingBackgroundActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
