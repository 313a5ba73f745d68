package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalsavel.reader.webview.ui.DefaultX5WebActivity;
import com.igexin.sdk.PushManager;
import com.qz.backend.BackendServer;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.push.UmengPushActivity;
import com.torlebex.qmad.qmsdk.webview.QMBaseWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Push: the start-up task (ReportInitTask) starts the push SDK through the router's push service;
 * a tapped push message's web-page link goes through the comment service's link handlers
 * (CommentServiceImpl) to the app's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void theStartInitialisesPushThroughThePushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100 && !PushManager.getInstance().queryPushOnLine(app); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertTrue(ReportInitTask.hasInit);
        assertTrue("push SDK not started", PushManager.getInstance().queryPushOnLine(app));
        PushManager.getInstance().checkManifest(app); // the keep-alive activity and service were registered
        String token = PushConfig.getInstance().getPushService().getDeviceToken(app);
        assertFalse(token.isEmpty());
        assertEquals(PushManager.getInstance().getClientid(app), token);
    }

    @Test
    public void aPushedWebPageLinkOpensTheAppsWebPage() throws Exception {
        // The activity stack registers with the first application of the JVM; this test's
        // application gets its own, as the process has.
        Field kept = AppManager.class.getDeclaredField("instance");
        kept.setAccessible(true);
        kept.set(null, null);
        AppManager.getInstance();
        // The app is running: a push tapped then opens its link at once.
        Robolectric.buildActivity(android.app.Activity.class).setup();
        String page = BackendServer.start() + "/help/faq";
        JSONObject param = new JSONObject().put("url", page).put("title", "帮助");
        JSONObject payload = new JSONObject().put("book_id", "100001")
                .put("url", "freereader://webview?param=" + param);
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), UmengPushActivity.class)
                .putExtra("payload", payload.toString());
        UmengPushActivity push = Robolectric.buildActivity(UmengPushActivity.class, tap).setup().get();

        Intent next = shadowOf(push).getNextStartedActivity();
        assertNotNull("the link opened nothing", next);
        assertEquals(DefaultX5WebActivity.class.getName(),
                push.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals(page, next.getStringExtra(QMBaseWebActivity.KEY_URL));
        assertEquals("帮助", next.getStringExtra(QMBaseWebActivity.KEY_TITLE));
    }
}
