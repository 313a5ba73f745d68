package com.torlebex.qmbook.ranking.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The short-story ranking (link storystore_ranking): its rank tabs and each tab's stories; and the
 * ranking page's list of ranks, which marks the shown one.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRankingTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void storyRankingShowsEachRanksStoriesOnItsTab() throws Exception {
        BookStoreStoryRankingActivity ranking = BookPages.openLink("freereader://storystore_ranking?param={}");
        BookPages.waitFor(ranking, "热门榜");
        List<String> page = BookPages.waitFor(ranking.viewPager.getChildAt(0), "云外灯火");
        assertTrue(page.indexOf("山海行记") < page.indexOf("云外灯火"));
        assertFalse(page.contains("城南旧巷") && page.indexOf("城南旧巷") < page.indexOf("云外灯火"));

        BookPages.tap((View) BookPages.find(ranking.scrollView, "好评榜").getParent());
        assertEquals(1, ranking.viewPager.getCurrentItem());
        View scorePage = ranking.viewPager.getChildAt(1);
        page = BookPages.waitFor(scorePage, "城南旧巷");
        assertTrue(page.indexOf("山海行记") < page.indexOf("城南旧巷"));
        assertFalse(page.contains("云外灯火") && page.indexOf("云外灯火") < page.indexOf("城南旧巷"));
    }

    @Test
    public void rankListMarksTheShownRank() throws Exception {
        BookStoreRankingActivity ranking = BookPages.openLink(
                "freereader://bookstore_ranking?param={\"gender\":\"1\",\"type\":\"hot_list\"}");
        BookPages.waitFor(ranking, "山海行记");
        View root = ranking.getWindow().getDecorView();
        assertTrue(BookPages.find(root, "热门榜").isSelected());
        assertFalse(BookPages.find(root, "好评榜").isSelected());

        BookPages.tap(BookPages.find(root, "好评榜"));
        BookPages.waitFor(ranking, "城南旧巷");
        assertTrue(BookPages.find(root, "好评榜").isSelected());
        assertFalse(BookPages.find(root, "热门榜").isSelected());
    }
}
