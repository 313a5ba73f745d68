package com.dalsavel.reader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.webview.ui.DefaultX5WebActivity;
import com.km.app.basic.AboutBasicActivity;
import com.km.app.basic.HomeBasicActivity;
import com.km.app.home.view.HomeYoungActivity;
import com.km.app.home.view.LoadingActivity;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.BasicModeDialog;
import unnamed.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void leaveYoungAndBasicMode() {
        DeviceInfo.getInstance().setYoungMode(RuntimeEnvironment.getApplication(), 0);
        DeviceInfo.getInstance().setBasicModel(false);
        DeviceInfo.getInstance().basicModelCache = null;
    }

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertNotNull(MainApplication.getContext());

        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        launch.putExtra(HomeActivity.INTENT_HOME_TAB_INDEX, 0);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        waitForSplashEnd(loading);
        assertTrue(loading.isFinishing());
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra(HomeActivity.INTENT_HOME_TAB_INDEX));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.findViewById(com.qz.freader.R.id.home_container));
    }

    /**
     * The launch splash ends at once without an ad, or after its ad's countdown.
     */
    private static void waitForSplashEnd(LoadingActivity loading) throws InterruptedException {
        for (int i = 0; i < 200 && !loading.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void youngModeStartsTheYoungHome() throws Exception {
        DeviceInfo.getInstance().setYoungMode(RuntimeEnvironment.getApplication(), 1);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitForSplashEnd(loading);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomeYoungActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void reportLinkOpensTheWebPageWithItsUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("url", "http://127.0.0.1/report");
        new UriRequest(activity, "qmread://main/report").putField(Router.FIELD_INTENT_EXTRA, extras).start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultX5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/report", next.getStringExtra("url"));
    }

    @Test
    public void basicModeSwitchLeadsTheLauncherToTheBasicHome() throws Exception {
        AboutBasicActivity about = Robolectric.buildActivity(AboutBasicActivity.class).setup().get();
        about.basicModeSwitch.setChecked(true);
        assertTrue(DeviceInfo.getInstance().isBasicModelStored());
        assertTrue(about.getDialogHelper().isDialogShow(BasicModeDialog.class));

        DeviceInfo.getInstance().basicModelCache = null;
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitForSplashEnd(loading);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomeBasicActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(HomeBasicActivity.class, next).setup();
    }

    @Test
    public void recreatedBasicHomeHoldsOneBookstore() {
        HomeBasicActivity basic = Robolectric.buildActivity(HomeBasicActivity.class).setup().recreate().get();
        int bookstores = 0;
        for (Fragment fragment : basic.getSupportFragmentManager().getFragments()) {
            if ("bookStoreFragment".equals(fragment.getTag())) {
                bookstores++;
            }
        }
        assertEquals(1, bookstores);
    }
}
