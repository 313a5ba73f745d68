package com.dalsavel.reader.home.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmreader.bookshelf.ui.BookshelfFragment;
import com.torlebex.qmuser.view.MineFragment;

import org.geometerplus.android.fbreader.ReaderMenuTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private HomeActivity home;

    @Before
    public void openHome() {
        System.setProperty("km.backend", BackendServer.start());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void bookshelfIsTheFirstTab() throws Exception {
        assertTrue(currentTab() instanceof BookshelfFragment);
        // The shelf reads its books off the main thread.
        ReaderMenuTest.waitUntil("the empty shelf", () -> texts().contains("书架空空的，去书城找本书吧"));
    }

    @Test
    public void storeTabShowsTheBackendsBooks() throws Exception {
        home.selectTab(1);
        assertTrue(currentTab() instanceof BookStoreFragment);
        // 山海行记 may show first in the continue-reading tip, when an earlier test read it
        List<String> shown = waitFor("云外灯火");
        assertTrue(shown.contains("男生"));
        assertTrue(shown.contains("山海行记"));
    }

    @Test
    public void mineTabShowsTheGuestCentre() throws Exception {
        home.selectTab(2);
        assertTrue(currentTab() instanceof MineFragment);
        List<String> shown = waitFor("游客");
        assertTrue(shown.contains("立即登录"));
        assertTrue(shown.contains("阅读记录"));
    }

    private Object currentTab() {
        return home.getSupportFragmentManager().findFragmentById(com.qz.freader.R.id.home_container);
    }

    private List<String> waitFor(String text) throws InterruptedException {
        List<String> shown = texts();
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            shown = texts();
        }
        assertTrue(text + " not in " + shown, shown.contains(text));
        return shown;
    }

    private List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(home.getWindow().getDecorView(), out);
        return out;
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
