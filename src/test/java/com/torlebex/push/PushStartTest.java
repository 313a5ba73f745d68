package com.torlebex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.torlebex.push.getui.component.QZGTIntentService;
import com.torlebex.qmbook.ranking.view.BookStoreRankingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PushConfig;

@RunWith(RobolectricTestRunner.class)
public class PushStartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void forgetPushState() {
        PushConfig.pushTunnel = "";
        PushConfig.pushId = "";
        PushApplicationLike.status = 0;
    }

    @Test
    public void startInitialisesGetuiWithItsKeepAliveComponents() throws Exception {
        for (int i = 0; i < 100 && PushManager.getInstance().getClientid(app) == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(PushManager.getInstance().queryPushOnLine(app));
        PushManager.getInstance().checkManifest(app); // throws unless GTKAActivity and GTKAService were registered
        assertEquals(PushManager.getInstance().getClientid(app), PushConfig.getInstance().getPushService().getDeviceToken(app));
    }

    @Test
    public void getuiDeviceTokenNamesTheMakersTunnel() throws Exception {
        Intent token = new Intent(app, QZGTIntentService.class).putExtra("token", "XM_abc");
        Robolectric.buildService(QZGTIntentService.class, token).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !"abc".equals(PushConfig.pushId); i++) {
            Thread.sleep(50);
        }
        assertEquals("xiaomi", PushConfig.getInstance().getPushService().getPushTunnel(app));
        assertEquals("abc", PushConfig.getInstance().getPushService().getPushId(app));
    }

    @Test
    public void notificationClickOpensThePushedLink() {
        Intent click = new Intent(app, UmengPushActivity.class).putExtra("payload",
                "{\"url\":\"freereader://bookstore_ranking?param={\\\"gender\\\":\\\"2\\\",\\\"type\\\":\\\"hot_list\\\"}\"}");
        Activity push = Robolectric.buildActivity(UmengPushActivity.class, click).setup().get();
        ShadowLooper.shadowMainLooper().idle();
        Intent next = shadowOf(push).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("hot_list", next.getStringExtra("INTENT_CHANNEL_TYPE"));
        assertEquals(BookStoreRankingActivity.class.getName(), push.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void leavingTheAppMarksPushClicksAsOnline() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        PushApplicationLike.status = 0; // earlier tests of this run may have left the app already
        screen.pause().stop();
        assertEquals(1, PushApplicationLike.status);
    }
}
