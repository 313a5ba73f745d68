package com.dalsavel.mobad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsavel.mobad.ads.KMAdConfig;
import com.dalsavel.mobad.ads.KMAdManager;
import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.core.ssp.splash.SplashAD;
import com.dalsavel.mobad.core.ssp.splash.SplashAdListener;
import com.google.gson.JsonArray;
import com.qz.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private Context app;
    private KMAdManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("km.backend", BackendServer.start());
        manager = KMAdSdk.init(app, new KMAdConfig.Builder().setAppId("1").setAppName("reader").build());
    }

    @Test
    public void initMakesTheManager() {
        assertNotNull(manager);
        assertTrue(KMAdSdk.isSdkInit());
    }

    @Test
    public void splashComesFromTheExchangeAndReportsItsPrice() throws Exception {
        KMAdSlot slot = new KMAdSlot.Builder().setTagId("T1").setAdUnitId("U9")
                .setImageAcceptedSize(1080, 1920).setAdSkipTime(5000).build();
        boolean[] loaded = new boolean[1];
        SplashAD splash = manager.createAdNative(app).loadSplashAd(slot, new SplashAdListener() {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onSplashAdLoad(KMSplashAd ad) {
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
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertTrue(loaded[0]);
        assertEquals("T1", splash.getUnionId());
        assertEquals(800, splash.getBidP1Price());
        assertEquals("a1001", splash.getAdResponse().getAds().getAid());

        JsonArray reports = BackendServer.getStore().list("mobad_reports");
        int before = reports.size();
        splash.sendPriceCompetitiveResult("T1", "1", "800", "700");
        for (int i = 0; i < 100 && reports.size() == before; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals(before + 1, reports.size());
    }
}
