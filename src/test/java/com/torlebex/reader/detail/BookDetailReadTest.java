package com.torlebex.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.detail.view.BookDetailActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.RouterManager;

@RunWith(RobolectricTestRunner.class)
public class BookDetailReadTest {

    @Test
    public void readButtonOpensTheBookInTheReader() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().openUri(activity, "freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        Intent next = new Intent(shadowOf(activity).getNextStartedActivity())
                .setClassName(activity, BookDetailActivity.class.getName());
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, next).setup().get();

        BookDetailFootView foot = find(detail.getWindow().getDecorView());
        for (int i = 0; i < 100 && foot.book == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        foot.freeReadButton.performClick();
        Intent reader = shadowOf(detail).getNextStartedActivity();
        for (int i = 0; i < 100 && reader == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            reader = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull(reader);
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        KMBook book = (KMBook) reader.getSerializableExtra(FBReader.INTENT_BOOK_DATA);
        assertEquals("100001", book.getBookId());
    }

    private static BookDetailFootView find(View view) {
        if (view instanceof BookDetailFootView) {
            return (BookDetailFootView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BookDetailFootView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
