package com.torlebex.qmad;

import static com.torlebex.qmad.AdJobsTest.find;
import static com.torlebex.qmad.AdJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.util.animate.BubbleFloatHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.km.app.home.view.LaunchSplashAdTest;
import com.qz.backend.BackendServer;
import com.torlebex.qmad.ui.AdContainerViewGroup;
import com.torlebex.qmad.ui.animation.BubbleImageView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The stop ad's animation: an exchange answer asking for bubbles (render style 3, the stand-in's ad
 * a1005) floats bubbles with its icons around the chapter-end stop ad. A phone-sized screen leaves
 * room for them above and below the ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StopAdAnimationJobsTest {
    private ActivityController<FBReader> controller;
    private JsonElement firstAd;

    @Before
    public void answerTheBubbleAd() throws Exception {
        LaunchSplashAdTest.forgetTheSdkStart();
        // The exchange answers a feed request with its first ad: here the bubble ad.
        JsonArray ads = BackendServer.getStore().list("mobad_ads");
        firstAd = ads.get(0);
        for (JsonElement ad : ads) {
            if (ad.getAsJsonObject().has("ad_unit_id") && "U-bubble".equals(ad.getAsJsonObject().get("ad_unit_id").getAsString())) {
                ads.set(0, ad.deepCopy());
            }
        }
    }

    @After
    public void closeReader() {
        BackendServer.getStore().list("mobad_ads").set(0, firstAd);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theStopAdFloatsTheAnswersBubbles() throws Exception {
        controller = AdJobsTest.openTheBook();
        // The bubbles wait 1.5 s of looper time for their icons, and a slow machine's fetches may
        // take longer in real time: the answer's icons are on disk first, as the ad's own prefetch
        // leaves them on a quick network.
        List<String> icons = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            icons.add(System.getProperty("km.backend") + "/mobad/splash.bmp?i=" + i);
        }
        BubbleFloatHolder.preDownload(icons);
        for (String icon : icons) {
            for (int wait = 0; wait < 400 && !FrescoUtils.isCacheInDisk(icon); wait++) {
                Thread.sleep(50);
            }
        }
        FBReader reader = controller.get();
        View decor = reader.getWindow().getDecorView();
        Field field = FBReader.class.getDeclaredField("chapterEndAdPresenter");
        field.setAccessible(true);
        unnamed.ChapterEndAdPresenter presenter = (unnamed.ChapterEndAdPresenter) field.get(reader);
        AdJobsTest.idleUntil(() -> presenter.adEntity != null);
        // The stop ad shows at the first chapter end after its config and answer came (chapter 2 or 3).
        for (int chapter = 2; chapter <= 3 && find(decor, AdContainerViewGroup.class) == null; chapter++) {
            if (presenter.adCache.workFlow != null) {
                AdJobsTest.idleUntil(() -> presenter.adCache.getCacheList().size() == 1);
            }
            AdJobsTest.idleUntil(() -> reader.getViewWidget().turnPage(true));
            String title = "第" + chapter + "章";
            AdJobsTest.idleUntil(() -> texts(decor).contains(title));
        }
        AdContainerViewGroup shown = find(decor, AdContainerViewGroup.class);
        assertTrue(texts(shown).toString(), texts(shown).contains("山海行记：飘飘乐"));
        // The bubbles float in a layer of their own over the stop ad, each showing a fetched icon.
        AdJobsTest.idleUntil(() -> bubbles(shown).size() >= 3);
        for (BubbleImageView bubble : bubbles(shown)) {
            assertEquals(View.VISIBLE, bubble.getVisibility());
            assertTrue(bubble.getDrawable() != null);
            assertEquals(ImageView.ScaleType.CENTER_INSIDE, bubble.getScaleType());
        }
    }

    private static List<BubbleImageView> bubbles(ViewGroup container) {
        List<BubbleImageView> found = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View layer = container.getChildAt(i);
            for (int j = 0; layer instanceof ViewGroup && j < ((ViewGroup) layer).getChildCount(); j++) {
                if (((ViewGroup) layer).getChildAt(j) instanceof BubbleImageView) {
                    found.add((BubbleImageView) ((ViewGroup) layer).getChildAt(j));
                }
            }
        }
        return found;
    }
}
