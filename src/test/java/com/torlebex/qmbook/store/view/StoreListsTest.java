package com.torlebex.qmbook.store.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;
import com.torlebex.qmbook.recommend.view.RecommendTopBooksDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The store's book lists opened by its links: the daily picks (asked-for book first), a module
 * list's tabs and pages, and the book explorer (least-read books first).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListsTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void dailyPicksStartWithTheAskedForBook() throws Exception {
        RecommendTopBooksDetailActivity picks = BookPages.openLink("freereader://day_choiceness?param={\"id\":\"100003\"}");
        List<String> shown = BookPages.waitFor(picks, "城南旧巷");
        assertTrue(shown.contains("山海行记"));
        assertTrue(shown.indexOf("城南旧巷") < shown.indexOf("山海行记"));
    }

    @Test
    public void finishedModuleListsItsTabsAndTheFinishedBooks() throws Exception {
        BookModuleListActivity module = BookPages.openLink("freereader://bookstore_finish?param={\"gender\":\"1\"}");
        BookPages.waitFor(module, "连载");
        List<String> page = BookPages.waitFor(module.pagerAdapter.getItem(0).getView(), "山海行记");
        assertTrue(page.contains("城南旧巷"));
        assertFalse(page.contains("云外灯火"));
    }

    @Test
    public void explorerListsTheLeastReadBooksFirst() throws Exception {
        BookExplorerListActivity explorer = BookPages.openLink("freereader://bookstore_book_explorer?param={\"gender\":\"1\"}");
        List<String> shown = BookPages.waitFor(explorer, "晚风与你");
        assertTrue(shown.indexOf("城南旧巷") < shown.indexOf("云外灯火"));
        assertTrue(shown.indexOf("云外灯火") < shown.indexOf("晚风与你"));
    }
}
