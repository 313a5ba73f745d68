package com.torlebex.qmad;

import static com.torlebex.qmad.AdJobsTest.find;
import static com.torlebex.qmad.AdJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.gson.JsonArray;
import com.km.app.home.view.LaunchSplashAdTest;
import com.qz.backend.BackendServer;
import com.torlebex.qmad.ui.AdContainerViewGroup;
import com.torlebex.qmad.ui.UpDownAdContainer;
import com.torlebex.qmad.view.AdTextLineView;
import com.torlebex.qmad.view.UpperBottomExpressAdView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The reader's ads as the reader shows them while pages turn (the chapter-end stop ad, its text link,
 * the bottom ad), served by the in-house SDK from the exchange stand-in (stubs data qmad.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdJobsTest {
    private static final String AD_TITLE = "山海行记：少年背着旧剑出山";
    private ActivityController<FBReader> controller;

    @Before
    public void startTheSdkInThisApplication() throws Exception {
        LaunchSplashAdTest.forgetTheSdkStart();
        // Pages turn sideways unless a test scrolls them (the setting outlives a reader).
        unnamed.ReaderSettingsManager.getInstance().getSettings().getPageTurningOptions().customAnimation
                .setValue(ZLViewEnums.CustomAnimation.shift);
    }

    @After
    public void closeReader() {
        ShadowChoreographer.setPaused(false);
        unnamed.ReaderSettingsManager.getInstance().getSettings().getPageTurningOptions().customAnimation
                .setValue(ZLViewEnums.CustomAnimation.shift);
        unnamed.AdConfig3.getAdRuntimeState().setScrollMode(false);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void chapterEndShowsTheStopAdOverThePage() throws Exception {
        FBReader reader = openAtTheStopAd(AdContainerViewGroup.class);
        AdContainerViewGroup shown = find(reader.getWindow().getDecorView(), AdContainerViewGroup.class);
        assertNotNull(shown);
        List<String> texts = texts(shown);
        assertTrue(texts.toString(), texts.contains(AD_TITLE));
        // The policy's force_stay_time of 3000 ms keeps the reader on the ad while it counts down.
        assertTrue(shown.isForceStopped());
        assertTrue(texts.toString(), texts.contains("3秒后可滑动继续阅读"));
        // The page list settling again on the page shown (told at each scroll-idle) is no turn.
        reader.onPageSelected(reader.getViewWidget().getCurrentPosition(), true);
        assertSame(shown, find(reader.getWindow().getDecorView(), AdContainerViewGroup.class));
    }

    @Test
    public void pagesScrollingTopToBottomShowTheStopAdInTheUpDownContainer() throws Exception {
        scrollTopToBottom();
        FBReader reader = openAtTheStopAd(UpDownAdContainer.class);
        UpDownAdContainer shown = find(reader.getWindow().getDecorView(), UpDownAdContainer.class);
        assertNotNull(shown);
        assertNull(find(reader.getWindow().getDecorView(), AdContainerViewGroup.class));
        assertTrue(texts(shown).toString(), texts(shown).contains(AD_TITLE));
    }

    @Test
    public void theStopAdsTextLinkOpensTheMemberPage() throws Exception {
        FBReader reader = openAtTheStopAd(AdContainerViewGroup.class);
        AdTextLineView link = find(reader.getWindow().getDecorView(), AdTextLineView.class);
        assertNotNull(link);
        assertTrue(texts(link).toString(), texts(link).contains("开通会员，畅读无广告"));
        Thread.sleep(600);
        link.performClick();
        Intent opened = Shadows.shadowOf(reader).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(System.getProperty("km.backend") + "/mobad/landing?aid=vip", opened.getDataString());
    }

    @Test
    public void theBottomStripShowsTheBottomAdWhilePagesScrollTopToBottom() throws Exception {
        scrollTopToBottom();
        JsonArray feedAnswers = BackendServer.getStore().list("qmad_feed_answers");
        int answersBefore = feedAnswers.size();
        FBReader reader = open();
        View strip = reader.findViewById(com.torlebex.qmreader.R.id.reader_bottom_layout);
        AdJobsTest.idleUntil(() -> find(strip, UpperBottomExpressAdView.class) != null);
        assertTrue(texts(strip).toString(), texts(strip).contains(AD_TITLE));
        assertTrue(answered(feedAnswers, answersBefore, "10109"));
        // A theme change gives the tag its deep icon beside the night close icon.
        UpperBottomExpressAdView ad = find(strip, UpperBottomExpressAdView.class);
        ad.updateTagAndCloseIcons(8);
        int tag = Shadows.shadowOf(ad.nativeCloseButton.getDrawable()).getCreatedFromResId();
        assertTrue(tag == R.drawable.ad_tag_avoid_bottom_deep || tag == R.drawable.ad_tag_avoid_bottom_wave_deep);
        assertEquals(R.drawable.ad_bottom_close_night, Shadows.shadowOf(ad.directCloseButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theAdsTagsRowShowsOnlyTheLastTagsWhenSetTwiceBeforeItsLayout() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.torlebex.qmad.ui.pendant.DiscountTagsContainer row = new com.torlebex.qmad.ui.pendant.DiscountTagsContainer(host);
        host.setContentView(row);
        row.setData("满100减10,包邮");
        row.setData("新人价");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("新人价"), texts(row));
    }

    @Test
    public void theBottomAdsRippleShowsEachRingFromItsStartAndFadesTheOldestAsItGrows() {
        // Frames run only as the test's clock moves, here in 10 ms steps.
        ShadowChoreographer.setPaused(true);
        View target = new View(RuntimeEnvironment.getApplication());
        target.layout(0, 0, 300, 100);
        // The values the bottom ad's ripple (animation 8) is built with.
        unnamed.RippleAnimator ripple = new unnamed.RippleAnimator.Builder().setTarget(target).setRingCount(12)
                .setRingSpacing(7.5f).setRingWidth(3.5f).setRingDelay(200).build();
        ripple.start();
        for (int ms = 0; ms < 100; ms += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, ringAlphas(target).size());
        for (int ms = 100; ms < 1200; ms += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<Integer> alphas = ringAlphas(target);
        assertTrue(alphas.toString(), alphas.size() > 1 && alphas.get(0) > 0);
        ripple.cancel();
    }

    private static List<Integer> ringAlphas(View target) {
        List<Integer> alphas = new ArrayList<>();
        target.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                alphas.add(paint.getAlpha());
            }
        });
        return alphas;
    }

    private static void scrollTopToBottom() {
        unnamed.ReaderSettingsManager.getInstance().getSettings().getPageTurningOptions().customAnimation
                .setValue(ZLViewEnums.CustomAnimation.updown);
    }

    private FBReader open() throws InterruptedException {
        controller = AdJobsTest.openTheBook();
        return controller.get();
    }

    /**
     * Opens the book and turns pages until the stop ad shows over a chapter's first page. A turn asks
     * the chapter-end position once its config is there, and its ad shows at the next chapter end after
     * it came: at chapter 2 when the first page was shown after the config, else at chapter 3.
     */
    private FBReader openAtTheStopAd(Class<? extends View> container) throws Exception {
        FBReader reader = open();
        View decor = reader.getWindow().getDecorView();
        Field field = FBReader.class.getDeclaredField("chapterEndAdPresenter");
        field.setAccessible(true);
        unnamed.ChapterEndAdPresenter presenter = (unnamed.ChapterEndAdPresenter) field.get(reader);
        unnamed.ChapterAdCache cache = presenter.adCache;
        AdJobsTest.idleUntil(() -> presenter.adEntity != null);
        assertNull(find(decor, container));
        for (int chapter = 2; chapter <= 3 && find(decor, container) == null; chapter++) {
            if (cache.workFlow != null) {
                AdJobsTest.idleUntil(() -> cache.getCacheList().size() == 1);
            }
            AdJobsTest.idleUntil(() -> reader.getViewWidget().turnPage(true));
            String title = "第" + chapter + "章";
            AdJobsTest.idleUntil(() -> texts(decor).contains(title));
        }
        return reader;
    }

    private static boolean answered(JsonArray feedAnswers, int since, String adUnitId) {
        for (int i = since; i < feedAnswers.size(); i++) {
            if (adUnitId.equals(feedAnswers.get(i).getAsJsonObject().get("ad_unit_id").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
