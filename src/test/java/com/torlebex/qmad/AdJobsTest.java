package com.torlebex.qmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.km.app.home.view.LaunchSplashAdTest;
import com.qz.backend.BackendServer;
import com.torlebex.qmad.ui.bookshelf.BookShelfAdView;
import com.torlebex.qmad.ui.voice.ReaderVoiceTopView;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's ad positions (the shelf, the listening screen), as the program reaches them, served by the in-house
 * SDK from the exchange stand-in (position configs and the feed ad in stubs data qmad.json).
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private ActivityController<HomeActivity> home;
    private ActivityController<FBReader> reader;
    private ActivityController<CommonVoiceActivityV2> voice;

    @Before
    public void forgetEarlierSdkStart() throws Exception {
        LaunchSplashAdTest.forgetTheSdkStart();
        // Screens that earlier tests left open stay registered for the positions' configs; only this
        // test's screens are to be told.
        Field listeners = unnamed.AdConfigManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.Map<?, ?>) listeners.get(unnamed.AdConfigManager.getInstance())).clear();
    }

    @After
    public void closeScreens() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        if (voice != null) {
            voice.pause().stop().destroy();
        }
        if (reader != null) {
            reader.pause().stop().destroy();
        }
    }

    @Test
    public void theListeningScreenShowsTheTopAd() throws Exception {
        reader = openTheBook();
        reader.get().setupVoice("OPEN_VOICE", null);
        Intent listen = org.robolectric.Shadows.shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(CommonVoiceActivityV2.class.getName(), listen.getComponent().getClassName());
        voice = Robolectric.buildActivity(CommonVoiceActivityV2.class, listen).setup();
        View page = voice.get().getWindow().getDecorView();
        idleUntil(() -> find(page, ReaderVoiceTopView.class) != null);
        List<String> texts = texts(find(page, ReaderVoiceTopView.class));
        assertTrue(texts.toString(), texts.contains("山海行记：少年背着旧剑出山"));
        // The policy's display_time (3000 ms) closes it.
        idleUntil(() -> find(page, ReaderVoiceTopView.class) == null);
    }

    @Test
    public void bookshelfShowsTheShelfAdAfterItsBooks() throws Exception {
        JsonArray feedAnswers = BackendServer.getStore().list("qmad_feed_answers");
        int answersBefore = feedAnswers.size();
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        assertTrue(ReaderDBHelper.getInstance().getKMBookDBProvider().insertBook(book).blockingFirst());
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        View decor = home.get().getWindow().getDecorView();
        idleUntil(() -> {
            BookShelfAdView ad = find(decor, BookShelfAdView.class);
            return ad != null && texts(ad).contains("山海行记：少年背着旧剑出山");
        });
        BookShelfAdView ad = find(decor, BookShelfAdView.class);
        assertNotNull(ad);
        boolean asked = false;
        for (int i = answersBefore; i < feedAnswers.size(); i++) {
            asked |= "10112".equals(feedAnswers.get(i).getAsJsonObject().get("ad_unit_id").getAsString());
        }
        assertTrue(asked);
        // The ad is the grid's item after the shelf's one book.
        ViewGroup grid = (ViewGroup) ad.getParent();
        assertEquals(1, grid.indexOfChild(ad));
        assertTrue(texts(grid.getChildAt(0)).contains("山海行记"));
    }

    @Test
    public void shelfAdComesFromTheNextGroupWhenTheFirstHasNone() throws Exception {
        JsonArray groups = null;
        for (JsonElement position : BackendServer.getStore().list("qmad_ad_positions")) {
            if ("10112".equals(position.getAsJsonObject().get("ad_unit_id").getAsString())) {
                groups = position.getAsJsonObject().getAsJsonObject("flow").getAsJsonArray("list");
            }
        }
        JsonArray served = groups.get(0).getAsJsonArray();
        // First a group of a network whose SDK answers no fill at once and of a partner this build
        // has no adapter for; then the in-house group.
        JsonArray firstGroup = new JsonArray();
        for (int partner : new int[]{2, 999}) {
            JsonObject entry = served.get(0).getAsJsonObject().deepCopy();
            entry.addProperty("partner_code", partner);
            entry.addProperty("access_mode", "2");
            firstGroup.add(entry);
        }
        groups.set(0, firstGroup);
        groups.add(served);
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            View decor = home.get().getWindow().getDecorView();
            idleUntil(() -> find(decor, BookShelfAdView.class) != null);
        } finally {
            groups.remove(1);
            groups.set(0, served);
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Opens the stand-in's book 100001 in the reader, as the shelf or the detail page hands it over, at its first chapter.
     */
    static ActivityController<FBReader> openTheBook() throws InterruptedException {
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        ActivityController<FBReader> controller = Robolectric.buildActivity(FBReader.class,
                new Intent(RuntimeEnvironment.getApplication(), FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book)).setup();
        idleUntil(() -> texts(controller.get().getWindow().getDecorView()).contains("第1章"));
        return controller;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        // The looper runs no faster than real time: ad loads time out in looper time, answers come in real time.
        for (int i = 0; i < 400 && !reached; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
