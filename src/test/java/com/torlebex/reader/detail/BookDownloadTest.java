package com.torlebex.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.detail.view.BookDetailActivity;
import com.torlebex.qmreader.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.BookCacheManager;
import unnamed.RouterManager;

/**
 * The whole-book download on the book detail's footer: once the back end has the book's download,
 * a reader without VIP is offered the ways to unlock it (VIP, coins, a video).
 */
@RunWith(RobolectricTestRunner.class)
public class BookDownloadTest {
    private ActivityController<BookDetailActivity> detail;

    @After
    public void tearDown() {
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void downloadTapOffersTheWaysToUnlockIt() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        // the chapters earlier readers left in memory would count as downloaded
        BookCacheManager.clearCache();
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().openUri(start, "freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        Intent next = new Intent(shadowOf(start).getNextStartedActivity()).setClassName(start, BookDetailActivity.class.getName());
        detail = Robolectric.buildActivity(BookDetailActivity.class, next).setup();
        final BookDetailActivity page = detail.get();
        final BookDownloadView download = find(page.getWindow().getDecorView());
        assertNotNull(download);
        final TextView label = download.findViewById(R.id.book_detail_add_download_tv);
        // the footer takes the tap once the detail has bound the book
        for (int i = 0; i < 10 && page.findViewById(R.id.book_download_dialog_second) == null; i++) {
            tap(download);
            for (int j = 0; j < 20 && page.findViewById(R.id.book_download_dialog_second) == null; j++) {
                Thread.sleep(50);
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            }
        }
        assertNotNull("the download offer shows", page.findViewById(R.id.book_download_dialog_second));
        assertEquals(page.getString(R.string.book_download_dialog_message),
                ((TextView) page.findViewById(R.id.book_download_dialog_message)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.book_download_dialog_first).getVisibility());
        assertEquals(page.getString(R.string.reader_book_whole_download_un_download), label.getText().toString());
    }

    private static BookDownloadView find(View view) {
        if (view instanceof BookDownloadView) {
            return (BookDownloadView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BookDownloadView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        assertTrue(view.performClick());
        ShadowLooper.shadowMainLooper().idle();
    }

    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, done.getAsBoolean());
    }
}
