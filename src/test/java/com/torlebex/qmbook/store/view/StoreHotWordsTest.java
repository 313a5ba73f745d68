package com.torlebex.qmbook.store.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.widget.SearchVerticalBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The book store's search box shows the back end's hot words of the store (tab "pick") in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHotWordsTest {

    @Test
    public void theSearchBoxCyclesThroughTheHotWords() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(1);
        SearchVerticalBanner banner = null;
        for (int i = 0; i < 100 && (banner == null || !"山海行记".equals(banner.getCurrentText())); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            banner = find(home.getWindow().getDecorView());
        }
        assertNotNull("no search box on the store", banner);
        assertEquals("山海行记", banner.getCurrentText());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(SearchVerticalBanner.INTERVAL));
        assertEquals("云外灯火", banner.getCurrentText());
    }

    private static SearchVerticalBanner find(View view) {
        if (view instanceof SearchVerticalBanner && view.isShown()) {
            return (SearchVerticalBanner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchVerticalBanner found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
