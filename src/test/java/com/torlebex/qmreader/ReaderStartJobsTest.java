package com.torlebex.qmreader;

import static org.geometerplus.android.fbreader.ReaderMenuTest.tap;
import static org.geometerplus.android.fbreader.ReaderMenuTest.text;
import static org.geometerplus.android.fbreader.ReaderMenuTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.speech.tts.TextToSpeech;

import com.qz.backend.BackendServer;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reader jobs started from an open book: listening to the book from the reader's listen entrance
 * until its last chapter is over, when the coin voice player plays the finished book's closing
 * sound.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderStartJobsTest {
    private ActivityController<FBReader> reader;
    private ActivityController<CommonVoiceActivityV2> listening;
    private ServiceController<VoiceService> service;

    @After
    public void closeScreens() {
        if (listening != null) {
            listening.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        if (reader != null) {
            reader.pause().stop().destroy();
        }
        ShadowMediaPlayer.resetStaticState();
        DataSource.reset();
    }

    @Test
    public void listeningToTheLastChapterOfAFinishedBookPlaysTheFinishedSound() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        // The device's media player reads the sound it is given; the source names its offset in the
        // app's resources.
        final List<DataSource> played = new CopyOnWriteArrayList<>();
        DataSource.setFileDescriptorTransform((fd, offset) -> "res@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        // As the store hands a finished book (is_over "1") to the reader.
        KMBook book = new KMBook();
        book.setBookId("100003");
        book.setBookType("0");
        book.setBookName("城南旧巷");
        book.setBookOverType(1);
        Application app = RuntimeEnvironment.getApplication();
        reader = Robolectric.buildActivity(FBReader.class, new Intent(app, FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book)).setup();
        waitUntil("the first chapter shows", () -> "第1章".equals(text(reader.get().findViewById(R.id.reader_chapter_title))));

        tap(reader.get().findViewById(R.id.head_listen_entrance_view));
        Intent listen = shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(CommonVoiceActivityV2.class.getName(), listen.getComponent().getClassName());
        listening = Robolectric.buildActivity(CommonVoiceActivityV2.class, listen).setup();
        service = Robolectric.buildService(VoiceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        final VoiceService voice = service.get();
        // The device's speech engine is ready; it reads each paragraph to its end.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        waitUntil("the last chapter is over", () -> !voice.isPlaying() && !voice.isLoading()
                && voice.getPresenter().isLastChapter());
        waitUntil("a closing sound plays", () -> !played.isEmpty());
        assertEquals(sound(app, R.raw.audio_finished), played.get(0));
    }

    private static DataSource sound(Application app, int rawId) throws Exception {
        try (AssetFileDescriptor sound = app.getResources().openRawResourceFd(rawId)) {
            return DataSource.toDataSource("res@" + sound.getStartOffset());
        }
    }
}
