package com.torlebex.qmbook.classify.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The category, tag and all-books pages (their store links): each lists the books of its category,
 * and the all-books filters narrow the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreClassifyTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void classifyLinkListsTheCategorysBooks() throws Exception {
        ClassifyBookListActivity page = BookPages.openLink(
                "freereader://bookstore_classify_list?param={\"id\":\"201\",\"title\":\"玄幻\"}");
        List<String> shown = BookPages.waitFor(page, "山海行记");
        assertTrue(shown.contains("云外灯火"));
        assertFalse(shown.contains("城南旧巷"));
    }

    @Test
    public void tagLinkListsTheTagsBooks() throws Exception {
        TagBookListActivity page = BookPages.openLink(
                "freereader://bookstore_tag_list?param={\"id\":\"202\",\"title\":\"都市生活\"}");
        List<String> shown = BookPages.waitFor(page, "城南旧巷");
        assertFalse(shown.contains("山海行记"));
    }

    @Test
    public void allBooksFilterKeepsOnlyTheChosenState() throws Exception {
        ClassifyAllBooksActivity page = BookPages.openLink(
                "freereader://bookstore_all_books_of_classify?param={\"type\":\"201\",\"tab\":\"1\"}");
        List<String> shown = BookPages.waitFor(page, "山海行记");
        assertTrue(shown.contains("云外灯火"));

        BookPages.tap(BookPages.find(page.getWindow().getDecorView(), "连载"));
        for (int i = 0; i < 100 && (shown.contains("山海行记") || !shown.contains("云外灯火")); i++) {
            Thread.sleep(50);
            BookPages.idle();
            shown = BookPages.texts(page.getWindow().getDecorView());
        }
        assertTrue(shown.contains("云外灯火"));
        assertFalse(shown.contains("山海行记"));
    }
}
