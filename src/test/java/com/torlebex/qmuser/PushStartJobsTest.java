package com.torlebex.qmuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.km.app.home.view.LoadingActivity;
import com.torlebex.push.UmengPushActivity;
import com.torlebex.qmbook.ranking.view.BookStoreRankingActivity;
import com.torlebex.qmsdk.app.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.AppConfigManager;

/**
 * A push tapped while the app has no screen open, before the privacy terms were accepted: the app starts at its
 * launcher with the pushed link, and the pushed page opens over the home after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStartJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheActivityStack() throws Exception {
        keptStack().set(null, null);
    }

    private static Field keptStack() throws Exception {
        Field kept = AppManager.class.getDeclaredField("instance");
        kept.setAccessible(true);
        return kept;
    }

    @Test
    public void pushTappedWithTheAppClosedOpensHomeThenThePushedPage() throws Exception {
        keptStack().set(null, null); // the list of open screens registers with this test's application
        AppManager.getInstance();
        assertFalse(AppConfigManager.getInstance().isPrivacyAgreed(app));
        Intent tap = new Intent(app, UmengPushActivity.class).putExtra("payload",
                "{\"url\":\"freereader://bookstore_ranking?param={\\\"gender\\\":\\\"2\\\",\\\"type\\\":\\\"hot_list\\\"}\"}");
        Activity push = Robolectric.buildActivity(UmengPushActivity.class, tap).setup().get();
        Intent launch = shadowOf(push).getNextStartedActivity();
        assertNotNull("the tap started nothing", launch);
        assertEquals(LoadingActivity.class.getName(), push.getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        for (int i = 0; i < 200 && !loading.isFinishing(); i++) { // the splash ends at once without an ad
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
        assertTrue(loading.isFinishing());
        Intent pushed = shadowOf(loading).getNextStartedActivity(); // the latest start first
        assertNotNull("the pushed page did not open", pushed);
        assertEquals(BookStoreRankingActivity.class.getName(),
                loading.getPackageManager().resolveActivity(pushed, 0).activityInfo.name);
        assertEquals("hot_list", pushed.getStringExtra("INTENT_CHANNEL_TYPE")); // the link's JSON came through whole
        Intent home = shadowOf(loading).getNextStartedActivity(); // started before it, so under it
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
