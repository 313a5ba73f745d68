package com.torlebex.qmreader.voice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qz.backend.BackendServer;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;

import org.junit.After;
import org.junit.Before;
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
 * Listening to an audio book (album): the listening screen starts the voice service, which plays
 * the album's chapters with the audio the album player fetches from the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumListeningTest {
    private final JsonObject album = JsonParser.parseString(
            "{\"id\":\"a1\",\"title\":\"听见山海\",\"type\":\"1\",\"is_over\":\"0\",\"heat_number\":\"0\",\"score\":\"0\"}").getAsJsonObject();
    private final JsonObject[] chapters = new JsonObject[4];
    private ServiceController<VoiceService> service;
    private ActivityController<CommonVoiceActivityV2> screen;

    @Before
    public void setUp() {
        System.setProperty("km.backend", BackendServer.start());
        BackendServer.getStore().list("books").add(album);
        String[] ids = {"a1c1", "a1c2", "a1c3", "a1c9"};
        for (int i = 0; i < ids.length; i++) {
            chapters[i] = JsonParser.parseString("{\"book_id\":\"a1\",\"id\":\"" + ids[i] + "\",\"title\":\"第" + (i + 1)
                    + "集\",\"index\":" + (i + 1) + ",\"is_vip\":\"0\",\"content\":\"\"}").getAsJsonObject();
            BackendServer.getStore().list("chapters").add(chapters[i]);
        }
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        BackendServer.getStore().list("books").remove(album);
        for (JsonObject chapter : chapters) {
            BackendServer.getStore().list("chapters").remove(chapter);
        }
    }

    @Test
    public void anAlbumPlaysChapterAfterChapterWithItsAudio() throws Exception {
        VoiceService voice = listen(null);
        assertTrue(voice.isPlaying());
        assertEquals(0, voice.getVoiceType());
        assertEquals("第1集", ((TextView) screen.get().findViewById(R.id.voice_chapter_title)).getText().toString());

        screen.get().findViewById(R.id.voice_next).performClick();
        waitUntilLoaded(voice);
        assertTrue(voice.isReady());
        assertTrue(voice.isPlaying());
        assertEquals("第2集", ((TextView) screen.get().findViewById(R.id.voice_chapter_title)).getText().toString());
    }

    @Test
    public void aChapterWithoutAudioStopsAfterOneRetry() throws Exception {
        VoiceService voice = listen("a1c9");
        assertFalse(voice.isPlaying());
        assertEquals("a1c9", voice.getVoiceManager().getAudioBookInfo().getCurrentChapterId());
    }

    private VoiceService listen(String chapterId) throws Exception {
        AudioBook audioBook = new AudioBook();
        audioBook.setAlbumId("a1");
        audioBook.setAlbumTitle("听见山海");
        audioBook.setAlbumChapterId(chapterId);
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, CommonVoiceActivityV2.class).putExtra(VoiceService.EXTRA_BOOK, new CommonBook(audioBook));
        screen = Robolectric.buildActivity(CommonVoiceActivityV2.class, open).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VoiceService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(VoiceService.class, started).create().startCommand(0, 1);
        VoiceService voice = service.get();
        waitUntilLoaded(voice);
        screen.pause().resume();
        return voice;
    }

    private static void waitUntilLoaded(VoiceService voice) throws InterruptedException {
        for (int i = 0; i < 200 && (voice.isLoading() || voice.getVoiceManager().getAudioBookInfo() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertFalse("still loading", voice.isLoading());
    }
}
