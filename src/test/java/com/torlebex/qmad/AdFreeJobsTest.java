package com.torlebex.qmad;

import static com.torlebex.qmad.AdJobsTest.find;
import static com.torlebex.qmad.AdJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.km.app.home.view.LaunchSplashAdTest;
import com.qz.backend.BackendServer;
import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;
import com.torlebex.qmad.ui.AdContainerViewGroup;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The ad-free decision, as the reader asks it at each page turn for the chapter-end stop ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFreeJobsTest {
    private static final int NEW_USER_NO_AD_TIME = 1800000;
    private ActivityController<FBReader> controller;
    private JsonObject stopAdPolicy;

    @Before
    public void serveTheStopAdWithANewUserAllowance() throws Exception {
        LaunchSplashAdTest.forgetTheSdkStart();
        unnamed.ReaderSettingsManager.getInstance().getSettings().getPageTurningOptions().customAnimation
                .setValue(ZLViewEnums.CustomAnimation.shift);
        for (JsonElement position : BackendServer.getStore().list("qmad_ad_positions")) {
            if ("10108".equals(position.getAsJsonObject().get("ad_unit_id").getAsString())) {
                stopAdPolicy = position.getAsJsonObject().getAsJsonObject("policy");
            }
        }
        JsonObject allowance = new JsonObject();
        allowance.addProperty("no_ad_time", NEW_USER_NO_AD_TIME);
        stopAdPolicy.add("no_ad_policy", allowance);
    }

    @After
    public void closeReader() {
        stopAdPolicy.remove("no_ad_policy");
        stopAdPolicy.remove("total_reading_time_no_ad_policy");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aNewUsersAllowanceKeepsTheChapterEndStopAdAway() throws Exception {
        JsonArray feedAnswers = BackendServer.getStore().list("qmad_feed_answers");
        int answersBefore = feedAnswers.size();
        FBReader reader = open();
        View decor = reader.getWindow().getDecorView();
        unnamed.ChapterEndAdPresenter presenter = presenterOf(reader);
        AdJobsTest.idleUntil(() -> presenter.adEntity != null && presenter.adEntity.getPolicy().getAdNoAdPolicy() != null);

        for (int chapter = 2; chapter <= 3; chapter++) {
            AdJobsTest.idleUntil(() -> reader.getViewWidget().turnPage(true));
            String title = "第" + chapter + "章";
            AdJobsTest.idleUntil(() -> texts(decor).contains(title));
            assertNull(find(decor, AdContainerViewGroup.class));
        }
        // Nothing read today yet: the whole allowance is left, so the stop ad is never even asked for.
        for (int i = answersBefore; i < feedAnswers.size(); i++) {
            assertFalse("10108".equals(feedAnswers.get(i).getAsJsonObject().get("ad_unit_id").getAsString()));
        }
        AdFreeExtraParams params = new AdFreeExtraParams();
        params.setAdPolicy(presenter.adEntity.getPolicy());
        unnamed.AdFreeResult decision = unnamed.AdSdkManager2.getAdFreeManager().resolve("10108", "100001", params);
        assertTrue(decision.isAdFree());
        assertEquals(NEW_USER_NO_AD_TIME, decision.getRemainingTime());
    }

    @Test
    public void anOpenEndedReadingTimeTierKeepsTheChapterEndStopAdAway() throws Exception {
        // One tier from 0 to 50,000 minutes (3,000,000,000 ms, past the int range) covers a reader
        // with no reading history yet.
        stopAdPolicy.remove("no_ad_policy");
        JsonObject tier = new JsonObject();
        tier.addProperty("min_minute", 0);
        tier.addProperty("max_minute", 50000);
        JsonArray tiers = new JsonArray();
        tiers.add(tier);
        JsonObject tierPolicy = new JsonObject();
        tierPolicy.add("total_reading_time_list", tiers);
        stopAdPolicy.add("total_reading_time_no_ad_policy", tierPolicy);
        unnamed.ChapterEndAdPresenter presenter = presenterOf(open());
        AdJobsTest.idleUntil(() -> presenter.adEntity != null && presenter.adEntity.getPolicy().getTotalReadingTimeNoAdPolicy() != null);
        // True means the reader asks for no stop ad.
        assertTrue(presenter.shouldRequestAd());
    }

    private FBReader open() throws InterruptedException {
        controller = AdJobsTest.openTheBook();
        return controller.get();
    }

    private static unnamed.ChapterEndAdPresenter presenterOf(FBReader reader) throws Exception {
        Field field = FBReader.class.getDeclaredField("chapterEndAdPresenter");
        field.setAccessible(true);
        return (unnamed.ChapterEndAdPresenter) field.get(reader);
    }
}
