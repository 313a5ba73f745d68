package com.dalsavel.mobad.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalsavel.mobad.activity.QMDelegateActivity;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.core.ssp.splash.SplashClickTest;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.ssp.splash.SplashView;
import com.dalsavel.mobad.util.FileMd5VerifyUtil;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.qz.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {

    @Before
    public void forgetEarlierApplication() throws Exception {
        // The SDK keeps the first application and its download manager in statics; each test has
        // a new application.
        for (Field kept : new Field[]{AdContextManager.class.getDeclaredField("mContext"),
                AdContextManager.MyApplication.class.getDeclaredField("application"),
                AppDownloadManagerImpl.class.getDeclaredField("appDownloadManagerImpl")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
        // The host starts the download library's provider with the process, as Android does.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.qz.freader.com.liulishuo.okdownload");
    }

    @Test
    public void downloadAdClickDownloadsChecksAndInstalls() throws Exception {
        KMSplashAd[] ad = {SplashClickTest.loadSplash("T2", "U-app")};
        String backend = System.getProperty("km.backend");
        Application app = RuntimeEnvironment.getApplication();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = ad[0].getSplashView();
        host.setContentView(view, new FrameLayout.LayoutParams(1080, 1920));
        idleUntil(() -> ((SplashView) view).getClickLayout() != null);
        View clickArea = ((SplashView) view).getClickLayout();
        long now = SystemClock.uptimeMillis();
        clickArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clickArea.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        // A download ad first asks, in the dialog host activity, before it downloads.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(QMDelegateActivity.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildActivity(QMDelegateActivity.class, started[0]).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        List<Button> buttons = new ArrayList<>();
        collectButtons(privacy.getWindow().getDecorView(), buttons);
        buttons.get(buttons.size() - 1).performClick();

        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()), 300);
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        String url = backend + "/mobad/app.apk";
        File apk = new File(AppDownloadManagerImpl.getInstance(app).getDownloadEntity(url).getFilePath());
        assertEquals("app.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void md5CheckTellsAChangedFileApart() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "checked.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("stand-in package file /mobad/app.apk\n".getBytes("UTF-8"));
        }
        Boolean[] same = new Boolean[1];
        Boolean[] other = new Boolean[1];
        FileMd5VerifyUtil.verify(file, md5Of(file), result -> same[0] = result);
        FileMd5VerifyUtil.verify(file, "00000000000000000000000000000000", result -> other[0] = result);
        idleUntil(() -> same[0] != null && other[0] != null);
        assertTrue(same[0]);
        assertFalse(other[0]);
    }

    private static String md5Of(File file) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()));
        return String.format("%032x", new java.math.BigInteger(1, digest));
    }

    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 100);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done, int rounds) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < rounds && !reached; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
