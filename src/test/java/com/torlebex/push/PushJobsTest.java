package com.torlebex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qz.backend.BackendServer;
import com.torlebex.push.getui.component.QZGTIntentService;
import com.torlebex.push.manufacturer.xiaomi.MiPushRightBtnClickActivity;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmuser.view.AppAboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import unnamed.LogDateUtil;
import unnamed.LogSender;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @After
    public void forgetUploadsAndScreens() throws Exception {
        BackendServer.getStore().state.remove("log_uploads");
        keptStack().set(null, null);
    }

    private static Field keptStack() throws Exception {
        Field kept = AppManager.class.getDeclaredField("instance");
        kept.setAccessible(true);
        return kept;
    }

    @Test
    public void xiaomiRightButtonOpensThePushedLinkOverTheOpenApp() throws Exception {
        // The list of open screens registers with this test's application, as the process has one.
        keptStack().set(null, null);
        AppManager.getInstance();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent click = new Intent(app, MiPushRightBtnClickActivity.class)
                .putExtra("payload", "{\"url\":\"qmread://user/about\"}");
        Activity push = Robolectric.buildActivity(MiPushRightBtnClickActivity.class, click).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) { // parsed and handled on a worker thread
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
            next = shadowOf(push).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AppAboutActivity.class.getName(), push.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void passThroughLogMessageUploadsThatDaysLog() throws Exception {
        File log = new File(LogSender.getLogDir(), String.valueOf(LogDateUtil.parse("2026-12-14")));
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(new byte[1500]);
        }
        String message = "{\"qmlog\":\"{\\\"logan_config_id\\\":\\\"c7\\\",\\\"collect_date\\\":\\\"2026-12-13,2026-12-14\\\"}\"}";
        Intent data = new Intent(app, QZGTIntentService.class).putExtra("payload", message.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(QZGTIntentService.class, data).create().startCommand(0, 1);

        JsonArray uploads = BackendServer.getStore().list("log_uploads");
        for (int i = 0; i < 100 && uploads.size() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals(1, uploads.size()); // the 13th has no log file
        JsonObject upload = uploads.get(0).getAsJsonObject();
        assertEquals("c7", upload.get("biz").getAsString());
        assertEquals("2026-12-14", upload.get("date").getAsString());
        assertEquals(1500, upload.get("size").getAsInt());
        for (int i = 0; i < 40 && new File(log.getPath() + ".copy").exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(new File(log.getPath() + ".copy").exists());
        assertTrue(log.isFile());
    }

    @Test
    public void passThroughMessagesAfterAnEmptyLogEntryAreStillHandled() throws Exception {
        File log = new File(LogSender.getLogDir(), String.valueOf(LogDateUtil.parse("2026-12-15")));
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(new byte[10]);
        }
        ServiceController<QZGTIntentService> service = Robolectric.buildService(QZGTIntentService.class).create();
        for (String qmlog : new String[] {"", "{\\\"logan_config_id\\\":\\\"c7\\\",\\\"collect_date\\\":\\\"2026-12-15\\\"}"}) {
            String message = "{\"qmlog\":\"" + qmlog + "\"}";
            service.withIntent(new Intent(app, QZGTIntentService.class)
                    .putExtra("payload", message.getBytes(StandardCharsets.UTF_8))).startCommand(0, 1);
        }
        JsonArray uploads = BackendServer.getStore().list("log_uploads");
        for (int i = 0; i < 100 && uploads.size() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals(1, uploads.size());
    }
}
