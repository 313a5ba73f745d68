package com.torlebex.qmreader.bridge.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.qz.backend.BackendServer;
import com.torlebex.newreader.selection.ui.ReaderCorrectTest;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The reader's start-up data: the application's start asks the back end for it (DefaultReaderBridge)
 * and keeps its A/B groups; the listen group "1" shows the listen entrance in the reader's header.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderInitTest {

    @BeforeClass
    public static void pointTheStartAtTheBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void theStartsReaderInitShowsTheListenEntrance() throws Exception {
        for (int i = 0; i < 100 && ReaderApplicationLike.getInitModel().getAbListenEntrance() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("no reader init answer", ReaderApplicationLike.getInitModel().getAbListenEntrance());
        assertEquals("1", ReaderApplicationLike.getInitModel().getAbListenEntrance().getMode());

        FBReader reader = ReaderCorrectTest.openBook();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.head_listen_entrance_view).getVisibility());
    }
}
