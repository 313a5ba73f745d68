package com.torlebex.qmreader.voice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qz.backend.BackendServer;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * While a book plays, the voice service's notification names it, and its buttons (broadcasts)
 * pause and resume the playing.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNotificationTest {
    private final JsonObject album = JsonParser.parseString(
            "{\"id\":\"a1\",\"title\":\"听见山海\",\"type\":\"1\",\"is_over\":\"0\",\"heat_number\":\"0\",\"score\":\"0\"}").getAsJsonObject();
    private final JsonObject chapter = JsonParser.parseString(
            "{\"book_id\":\"a1\",\"id\":\"a1c1\",\"title\":\"第1集\",\"index\":1,\"is_vip\":\"0\",\"content\":\"\"}").getAsJsonObject();
    private ServiceController<VoiceService> service;
    private ActivityController<CommonVoiceActivityV2> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        BackendServer.getStore().list("books").remove(album);
        BackendServer.getStore().list("chapters").remove(chapter);
    }

    @Test
    public void notificationButtonsPauseAndResumeThePlayingBook() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        BackendServer.getStore().list("books").add(album);
        BackendServer.getStore().list("chapters").add(chapter);
        AudioBook audioBook = new AudioBook();
        audioBook.setAlbumId("a1");
        audioBook.setAlbumTitle("听见山海");
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, CommonVoiceActivityV2.class).putExtra(VoiceService.EXTRA_BOOK, new CommonBook(audioBook));
        screen = Robolectric.buildActivity(CommonVoiceActivityV2.class, open).setup();
        service = Robolectric.buildService(VoiceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        VoiceService voice = service.get();
        for (int i = 0; i < 200 && !voice.isPlaying(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertTrue(voice.isPlaying());
        Notification shown = shadowOf(voice).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("听见山海", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        Thread.sleep(600);
        app.sendBroadcast(new Intent(BookVoiceNotificationManager.ACTION_PAUSE).setPackage(app.getPackageName()));
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(voice.isPlaying());

        Thread.sleep(600);
        app.sendBroadcast(new Intent(BookVoiceNotificationManager.ACTION_PLAY).setPackage(app.getPackageName()));
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(voice.isPlaying());
    }
}
