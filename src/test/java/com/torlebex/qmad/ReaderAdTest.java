package com.torlebex.qmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.core.AdContextManager;
import com.qz.backend.BackendServer;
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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The reader's ads as the reader shows them while pages turn, served by the in-house SDK from the
 * exchange stand-in (position configs and the feed ad in stubs data qmad.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdTest {
    private ActivityController<FBReader> controller;
    private ActivityController<com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2> voice;

    @Before
    public void forgetEarlierSdkStart() throws Exception {
        for (Field kept : new Field[]{AdContextManager.class.getDeclaredField("mContext"),
                AdContextManager.MyApplication.class.getDeclaredField("application")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
        Field started = KMAdSdk.class.getDeclaredField("atomi");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(null)).set(false);
        // Screens that earlier tests left open stay registered for the positions' configs; only this
        // test's screens are to be told.
        Field listeners = unnamed.AdConfigManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.Map<?, ?>) listeners.get(unnamed.AdConfigManager.getInstance())).clear();
        System.setProperty("km.backend", BackendServer.start());
        // The day's chapter-end shows are counted in the ad preferences of the first application of
        // this JVM, so earlier readers' shows count against the policy's max_display: each test starts at 0.
        unnamed.PreferenceUtil.getDefault().putInt("KEY_AD_CHAPTER_END_SHOW_COUNT", 0);
    }

    @After
    public void closeReader() {
        unnamed.ReaderSettingsManager.getInstance().getSettings().getPageTurningOptions().customAnimation
                .setValue(org.geometerplus.zlibrary.core.view.ZLViewEnums.CustomAnimation.shift);
        unnamed.AdConfig3.getAdRuntimeState().setScrollMode(false);
        if (voice != null) {
            voice.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theListeningScreenShowsTheTopAd() throws Exception {
        FBReader reader = open();
        reader.setupVoice("OPEN_VOICE", null);
        Intent listen = org.robolectric.Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2.class.getName(), listen.getComponent().getClassName());
        voice = Robolectric.buildActivity(com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2.class, listen).setup();
        View page = voice.get().getWindow().getDecorView();
        idleUntil(() -> find(page, com.torlebex.qmad.ui.voice.ReaderVoiceTopView.class) != null);
        View ad = find(page, com.torlebex.qmad.ui.voice.ReaderVoiceTopView.class);
        List<String> texts = new ArrayList<>();
        collect(ad, texts);
        assertTrue(texts.toString(), texts.contains("山海行记：少年背着旧剑出山"));
        // The policy's display_time (3000 ms) closes it.
        idleUntil(() -> find(page, com.torlebex.qmad.ui.voice.ReaderVoiceTopView.class) == null);
    }

    private FBReader open() throws InterruptedException {
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBReader.class);
        intent.putExtra(FBReader.INTENT_BOOK_DATA, book);
        controller = Robolectric.buildActivity(FBReader.class, intent).setup();
        FBReader reader = controller.get();
        idleUntil(() -> texts(reader).contains("第1章"));
        return reader;
    }

    private static List<String> texts(FBReader reader) {
        List<String> shown = new ArrayList<>();
        collect(reader.getWindow().getDecorView(), shown);
        return shown;
    }

    private static <T> T find(View view, Class<T> type) {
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

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 1000 && !reached; i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
