package com.torlebex.qmbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.detail.view.BookCatalogActivity;
import com.torlebex.qmbook.detail.view.BookDetailActivity;
import com.torlebex.qmbook.ranking.view.BookStoreRankingActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.RouterManager;

@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void rankingLinkOpensTheRankingWithItsParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouterManager.getInstance().openUri(activity,
                "freereader://bookstore_ranking?param={\"gender\":\"2\",\"type\":\"hot_list\",\"category_id\":\"201\"}"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookStoreRankingActivity.class.getName(),
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("2", next.getStringExtra("INTENT_TAB_TYPE"));
        assertEquals("hot_list", next.getStringExtra("INTENT_CHANNEL_TYPE"));
        assertEquals("201", next.getStringExtra("INTENT_CATEGORY_ID"));
    }

    @Test
    public void rankingShowsTheBackendsBooksByHeatThenByScore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreRankingActivity.class);
        intent.putExtra("INTENT_TAB_TYPE", "1");
        Activity ranking = Robolectric.buildActivity(BookStoreRankingActivity.class, intent).setup().get();
        List<String> shown = BookPages.waitFor(ranking, "晚风与你");
        assertTrue(shown.indexOf("山海行记") < shown.indexOf("晚风与你"));
        assertFalse(shown.contains("城南旧巷"));

        Thread.sleep(600); // taps closer than 500 ms to any earlier one are dropped as double taps
        BookPages.find(ranking.getWindow().getDecorView(), "好评榜").performClick();
        shown = BookPages.waitFor(ranking, "城南旧巷");
        assertTrue(shown.indexOf("山海行记") < shown.indexOf("城南旧巷"));
        assertTrue(shown.indexOf("城南旧巷") < shown.indexOf("云外灯火"));
        assertFalse(shown.contains("晚风与你"));
    }

    @Test
    public void catalogListsTheBooksChapters() throws Exception {
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookName("山海行记");
        book.setBookType("0");
        book.setBookOverType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCatalogActivity.class);
        intent.putExtra("INTENT_BOOK_DATA", book);
        Activity catalog = Robolectric.buildActivity(BookCatalogActivity.class, intent).setup().get();
        List<String> shown = BookPages.waitFor(catalog, "第3章");
        assertTrue(shown.indexOf("第1章") < shown.indexOf("第2章"));
        assertTrue(shown.contains("已完结 共3章"));
        assertTrue(shown.contains("山海行记"));
    }

    @Test
    public void detailLinkShowsTheBook() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouterManager.getInstance().openUri(activity, "freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        Intent detailIntent = new Intent(next).setClassName(activity, BookDetailActivity.class.getName());
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class, detailIntent).setup().get();
        BookPages.waitFor(detail, "山海行记");
    }

    @Test
    public void detailShowsABookWhoseIntroIsTwoCharactersLong() throws Exception {
        JsonObject book = BackendServer.getStore().find("books", "id", "100001").deepCopy();
        book.addProperty("id", "100009");
        book.addProperty("title", "短章集");
        book.addProperty("intro", "好书");
        BackendServer.getStore().list("books").add(book);
        try {
            Activity detail = BookPages.openLink("freereader://reader_detail?param={\"id\":\"100009\",\"type\":\"1\"}");
            BookPages.waitFor(detail, "好书");
        } finally {
            BackendServer.getStore().list("books").remove(book);
        }
    }
}
