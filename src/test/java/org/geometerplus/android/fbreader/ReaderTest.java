package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    @Test
    public void opensABookFromTheBackendAndTurnsPages() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBReader.class);
        intent.putExtra(FBReader.INTENT_BOOK_DATA, book);
        ActivityController<FBReader> controller = Robolectric.buildActivity(FBReader.class, intent).setup();
        FBReader reader = controller.get();
        waitFor(reader, "第1章");
        assertEquals(3, reader.getChapters().size());
        // Chapter 1 is one page; the turn succeeds once chapter 2 has loaded behind it.
        boolean turned = reader.getViewWidget().turnPage(true);
        for (int i = 0; i < 100 && !turned; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            turned = reader.getViewWidget().turnPage(true);
        }
        assertTrue(turned);
        waitFor(reader, "第2章");
        controller.pause().stop().destroy();
    }

    private static void waitFor(FBReader reader, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            shown.clear();
            collect(reader.getWindow().getDecorView(), shown);
        }
        assertTrue(text + " not in " + shown, shown.contains(text));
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
}
