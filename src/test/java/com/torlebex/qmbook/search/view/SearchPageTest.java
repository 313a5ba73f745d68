package com.torlebex.qmbook.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookLinks;
import com.torlebex.qmbook.store.view.widget.TitleBarSearchView;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search page: opened by the book store's search box, it lists the shelf's books that hold the
 * typed words.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
    private final List<KMBook> shelf = Arrays.asList(book("100001", "山海行记"), book("900001", "山海拾遗"),
            book("100004", "晚风与你"));

    @Before
    public void fillShelf() {
        System.setProperty("km.backend", BackendServer.start());
        ReaderDBHelper.getInstance().getKMBookDBProvider().insertBooks(shelf).blockingFirst();
        BookLinks.declare(SearchActivity.class, "/search");
    }

    @After
    public void emptyShelf() throws InterruptedException {
        Thread delete = new Thread(() -> ReaderDBHelper.getInstance().getKMBookDBProvider().deleteBooksSync(shelf));
        delete.start();
        delete.join();
    }

    @Test
    public void storeSearchBoxOpensTheSearchPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(1);
        View box = null;
        for (int i = 0; i < 100 && box == null; i++) {
            idle();
            box = findShown(home.getWindow().getDecorView(), TitleBarSearchView.class);
        }
        assertNotNull("no search box on the store", box);
        Thread.sleep(600); // past the click guard of any earlier tap
        box.findViewById(com.qz.freader.R.id.cover_view).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("qmread://book/search", next.getData().toString());
        assertEquals(SearchActivity.class.getName(),
                home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void typedWordsListTheFirstShelfMatchThenAllAndOpenTheReader() throws Exception {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        page.searchTitleBar.getEditText().setText("山海");
        waitForRows(page, 2);
        List<String> shown = texts(page);
        assertTrue(shown.get(0), shown.get(0).startsWith("山海"));
        assertEquals("查看书架中全部2本相关书籍", shown.get(1));

        Thread.sleep(600);
        rowWith(page, "查看书架中全部2本相关书籍").performClick();
        idle();
        shown = texts(page);
        assertEquals(2, shown.size());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("山海行记", "山海拾遗")));

        rowWith(page, "山海拾遗").performClick();
        KMBook opened = (KMBook) shadowOf(page).getNextStartedActivity().getSerializableExtra("INTENT_BOOK_DATA");
        assertEquals("900001", opened.getBookId());
    }

    @Test
    public void clearButtonEmptiesTheWordsAndTheMatches() throws Exception {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        page.searchTitleBar.getEditText().setText("晚风");
        waitForRows(page, 1);
        assertEquals(View.VISIBLE, page.searchTitleBar.deleteButton.getVisibility());

        page.searchTitleBar.deleteButton.performClick();
        idle();
        assertEquals("", page.searchTitleBar.getEditorText());
        assertEquals(0, page.shelfAdapter.getItemCount());
        assertEquals(View.GONE, page.searchTitleBar.deleteButton.getVisibility());
    }

    private static KMBook book(String id, String name) {
        KMBook book = new KMBook();
        book.setBookId(id);
        book.setBookName(name);
        book.setBookType("0");
        return book;
    }

    private static void waitForRows(SearchActivity page, int rows) throws InterruptedException {
        for (int i = 0; i < 100 && page.shelfAdapter.getItemCount() != rows; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(rows, page.shelfAdapter.getItemCount());
        idle();
    }

    /** The texts of the list's rows, the read buttons left out. */
    private static List<String> texts(SearchActivity page) {
        RecyclerView list = findShown(page.getWindow().getDecorView(), RecyclerView.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(com.qz.freader.R.id.search_think_shelf_name);
            out.add((name != null ? name : (TextView) row).getText().toString());
        }
        return out;
    }

    private static View rowWith(SearchActivity page, String text) {
        RecyclerView list = findShown(page.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(com.qz.freader.R.id.search_think_shelf_name);
            if (text.equals((name != null ? name : (TextView) row).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(page));
    }

    private static <T extends View> T findShown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findShown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
    }
}
