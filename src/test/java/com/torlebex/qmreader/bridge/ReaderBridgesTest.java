package com.torlebex.qmreader.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.torlebex.reader.detail.BookDownloadView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.AppContextHolder;
import unnamed.BindPhoneManager;
import unnamed.BookCacheManager;
import unnamed.KeyValueStore;
import unnamed.RouterManager;
import unnamed.UserManager2;

/**
 * The reader module asks the app through its bridges: whether the user is logged in, and to open
 * the login screen. Seen through the book detail's whole-book coin download.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBridgesTest {
    private ActivityController<BookDetailActivity> detail;

    @After
    public void tearDown() {
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        BindPhoneManager.getInstance().homeExitAccount();
    }

    @Test
    public void guestPayingByCoinIsSentToTheLoginScreen() throws Exception {
        BookDetailActivity page = tapCoinDownload();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the login screen opens", login);
        assertEquals("com.torlebex.qmuser.ui.LoginActivity", login.getComponent().getClassName());
        assertNull(findText(page.getWindow().getDecorView(), exchangeMessage(page)));
    }

    @Test
    public void loggedInUserPayingByCoinIsOfferedTheExchange() throws Exception {
        KeyValueStore.get(AppContextHolder.getContext(), UserManager2.STORE_NAME).putString(UserManager2.KEY_USER_ID, "200002");
        BookDetailActivity page = tapCoinDownload();
        assertNull("no login screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the coin exchange shows", findText(page.getWindow().getDecorView(), exchangeMessage(page)));
    }

    private BookDetailActivity tapCoinDownload() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        BookCacheManager.clearCache();
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().openUri(start, "freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        Intent next = new Intent(shadowOf(start).getNextStartedActivity()).setClassName(start, BookDetailActivity.class.getName());
        detail = Robolectric.buildActivity(BookDetailActivity.class, next).setup();
        BookDetailActivity page = detail.get();
        BookDownloadView download = find(page.getWindow().getDecorView(), BookDownloadView.class);
        assertNotNull(download);
        for (int i = 0; i < 10 && page.findViewById(R.id.book_download_dialog_second) == null; i++) {
            tap(download);
            for (int j = 0; j < 20 && page.findViewById(R.id.book_download_dialog_second) == null; j++) {
                Thread.sleep(50);
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            }
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened before the tap
        }
        tap(page.findViewById(R.id.book_download_dialog_second));
        return page;
    }

    private static String exchangeMessage(Activity page) {
        return page.getString(R.string.book_download_dialog_exchange, "");
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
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
}
