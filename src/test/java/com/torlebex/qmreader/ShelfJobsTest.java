package com.torlebex.qmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.torlebex.qmreader.bookshelf.ui.ReadingRecordTest.find;
import static com.torlebex.qmreader.bookshelf.ui.ReadingRecordTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.shortstory.newstory.StoryActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The shelf tab's jobs: a long press on a book chooses it and shows its management panel (details,
 * no-ad, share, month ticket); a short story on the shelf opens in the story screen, which reads
 * the story from the back end (a shelf row of type "4" is a story; the stand-in serves its chapters).
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {
    private ActivityController<HomeActivity> home;
    private ActivityController<StoryActivity> story;
    private KMBook shelved;

    @After
    public void closeScreens() {
        if (shelved != null) {
            ReaderDBHelper.getInstance().getKMBookDBProvider().deleteBooks(Collections.singletonList(shelved)).blockingFirst();
        }
        if (story != null) {
            story.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private HomeActivity openShelfWith(String bookId, String bookType, String name) throws InterruptedException {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId(bookId);
        book.setBookType(bookType);
        book.setBookName(name);
        assertTrue(ReaderDBHelper.getInstance().getKMBookDBProvider().insertBook(book).blockingFirst());
        shelved = book;
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(home.get(), name, true);
        return home.get();
    }

    @Test
    public void longPressShowsTheBooksPanelWhoseDetailsOpenTheDetailPage() throws Exception {
        HomeActivity activity = openShelfWith("100001", "0", "山海行记");
        View cover = find(activity.getWindow().getDecorView(), "山海行记");
        while (!(cover.getParent() instanceof RecyclerView)) {
            cover = (View) cover.getParent();
        }
        cover.performLongClick();
        ShadowLooper.shadowMainLooper().idle();
        View panel = activity.findViewById(R.id.bookshelf_book_more);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("山海行记", ((TextView) panel.findViewById(R.id.book_name)).getText().toString());
        assertEquals("书籍详情", ((TextView) panel.findViewById(R.id.book_desc)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.book_share_layout).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.book_ticket_layout).getVisibility());

        Thread.sleep(600);
        panel.findViewById(R.id.book_desc).performClick();
        ShadowLooper.shadowMainLooper().idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals("100001", detail.getStringExtra("INTENT_BOOK_ID"));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bookshelf_edit_bar).getVisibility());
    }

    @Test
    public void aShortStoryOnTheShelfOpensInTheStoryScreen() throws Exception {
        HomeActivity activity = openShelfWith("100003", "4", "城南旧巷");
        View cover = find(activity.getWindow().getDecorView(), "城南旧巷");
        Thread.sleep(600);
        while (!cover.performClick()) {
            cover = (View) cover.getParent();
        }
        ShadowLooper.shadowMainLooper().idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());

        story = Robolectric.buildActivity(StoryActivity.class, next).setup();
        final StoryActivity screen = story.get();
        waitFor(screen, "城南的巷子不宽，两个人并排走就要侧身。巷口那棵槐树，比巷子里最老的人还老。", true);
        assertEquals("城南旧巷", ((TextView) screen.findViewById(R.id.story_title)).getText().toString());
    }

    @Test
    public void theStoryPanelHidesTheTextBookEntries() throws Exception {
        HomeActivity activity = openShelfWith("100003", "4", "城南旧巷");
        View cover = find(activity.getWindow().getDecorView(), "城南旧巷");
        while (!(cover.getParent() instanceof RecyclerView)) {
            cover = (View) cover.getParent();
        }
        cover.performLongClick();
        ShadowLooper.shadowMainLooper().idle();
        View panel = activity.findViewById(R.id.bookshelf_book_more);
        assertEquals("查看详情", ((TextView) panel.findViewById(R.id.book_desc)).getText().toString());
        assertEquals(View.GONE, panel.findViewById(R.id.book_share_layout).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.book_ticket_layout).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.book_no_ad_layout).getVisibility());
        Thread.sleep(600);
        panel.findViewById(R.id.book_desc).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
