package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.PageAdapter;

/**
 * Touches on the page of an open book: a long press selects the paragraph and its menu copies it;
 * a pull down the page sets a bookmark on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderPageTest {
    private ActivityController<FBReader> controller;

    @After
    public void closeBook() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private FBReader openBook() throws InterruptedException {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBReader.class);
        intent.putExtra(FBReader.INTENT_BOOK_DATA, book);
        controller = Robolectric.buildActivity(FBReader.class, intent).setup();
        final FBReader reader = controller.get();
        waitUntil("the first chapter shows", () -> "第1章".equals(((TextView) reader.findViewById(R.id.reader_chapter_title)).getText().toString()));
        return reader;
    }

    @Test
    public void longPressSelectsTheParagraphAndCopiesIt() throws Exception {
        FBReader reader = openBook();
        View page = reader.findViewById(R.id.reader_pull_down);
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 40, 0));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 40, 0));
        CharSequence selected = reader.getViewWidget().getSelectionHelper().getSelectedText();
        assertTrue(selected.length() > 0);
        View copy = reader.findViewById(R.id.copy_text);
        assertNotNull("the selection menu shows", copy);
        Thread.sleep(600);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(selected.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(reader.getViewWidget().getSelectionHelper().isSelecting());
    }

    @Test
    public void pullingThePageDownBookmarksIt() throws Exception {
        FBReader reader = openBook();
        View page = reader.findViewById(R.id.reader_pull_down);
        PageWrapper shown = ((PageAdapter) reader.getViewWidget().getAdapter()).getPageProvider().getCurrentPage();
        assertFalse(shown.isBookmarked());
        long down = SystemClock.uptimeMillis();
        int x = page.getWidth() / 2;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 60; y <= 620; y += 40) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 620, 0));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertTrue(shown.isBookmarked());
        assertEquals(0, reader.getViewWidget().getTop());
    }

    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, done.getAsBoolean());
    }
}
