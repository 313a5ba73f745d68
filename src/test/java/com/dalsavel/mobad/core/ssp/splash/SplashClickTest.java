package com.dalsavel.mobad.core.ssp.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsavel.mobad.activity.QMADWebViewActivity;
import com.dalsavel.mobad.ads.KMAdConfig;
import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.util.KMVolumeUtils;
import com.qz.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashClickTest {

    @Before
    public void forgetEarlierApplication() throws Exception {
        // The SDK keeps the first application it sees in statics; each test has a new one.
        for (Field kept : new Field[]{AdContextManager.class.getDeclaredField("mContext"),
                AdContextManager.MyApplication.class.getDeclaredField("application")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
    }

    @Test
    public void clickOnTheSplashOpensItsLandingPage() throws Exception {
        KMSplashAd[] ad = {loadSplash("T1", "U9")};
        String backend = System.getProperty("km.backend");
        Application app = RuntimeEnvironment.getApplication();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = ad[0].getSplashView();
        host.setContentView(view, new FrameLayout.LayoutParams(1080, 1920));
        idleUntil(() -> ((SplashView) view).getClickLayout() != null);
        View clickArea = ((SplashView) view).getClickLayout();
        assertNotNull(clickArea);
        long now = SystemClock.uptimeMillis();
        clickArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clickArea.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(QMADWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend + "/mobad/landing?aid=a1001", next.getStringExtra("BASEAD_KEY_URL"));
    }

    @Test
    public void videoSplashMuteGivesTheMusicVolumeBackWhenTheSplashCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout splash = new FrameLayout(host.get());
        host.get().setContentView(splash);
        SplashVoiceView voice = new SplashVoiceView(host.get());
        splash.addView(voice);
        host.windowFocusChanged(true);

        // The host answers the splash's mute with its volume broadcast.
        app.sendBroadcast(new Intent(KMVolumeUtils.VOLUME_CHANGED_ACTION)
                .putExtra(KMVolumeUtils.EXTRA_VOLUME_STREAM_TYPE, AudioManager.STREAM_MUSIC));
        ShadowLooper.idleMainLooper();
        splash.removeView(voice);

        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 100 && !reached; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }

    /**
     * The in-house SDK loads a splash ad for the slot from the exchange stand-in and shows it.
     */
    public static KMSplashAd loadSplash(String tagId, String adUnitId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("km.backend", BackendServer.start());
        KMAdSlot slot = new KMAdSlot.Builder().setTagId(tagId).setAdUnitId(adUnitId)
                .setImageAcceptedSize(1080, 1920).setAdSkipTime(5000).build();
        KMSplashAd[] ad = new KMSplashAd[1];
        boolean[] loaded = new boolean[1];
        SplashAD splash = KMAdSdk.init(app, new KMAdConfig.Builder().setAppId("1").setAppName("reader").build())
                .createAdNative(app).loadSplashAd(slot, new SplashAdListener() {
                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onSplashAdLoad(KMSplashAd splashAd) {
                        ad[0] = splashAd;
                    }

                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onAdLoaded() {
                        loaded[0] = true;
                    }
                });
        splash.fetchAdOnly();
        idleUntil(() -> loaded[0]);
        splash.showAd(false);
        idleUntil(() -> ad[0] != null);
        assertNotNull(ad[0]);
        return ad[0];
    }
}
