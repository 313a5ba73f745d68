package com.torlebex.qmbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.classify.view.TagBookListActivity;
import com.torlebex.qmbook.detail.view.BookDetailActivity;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Book-store jobs run from the program's start: the detail's
 * introduction (bold start) and its tag, which opens the tag's book list; and the reader's "more"
 * menu entry for rewarding the author.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailIntroAndRewardJobsTest {
    private ActivityController<FBReader> reader;

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @After
    public void closeReader() {
        if (reader != null) {
            reader.pause().stop().destroy();
        }
    }

    @Test
    public void detailIntroStartsBoldAndItsTagOpensTheTagsBooks() throws Exception {
        BookDetailActivity detail = BookPages.openLink("freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        BookPages.waitFor(detail, "东方玄幻");
        CharSequence intro = detail.introductionView.descTextView.getText();
        assertEquals("少年背着旧剑出山，一路行过山与海，也一路认清了自己。", intro.toString());
        StyleSpan[] bold = ((Spanned) intro).getSpans(0, intro.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(3, ((Spanned) intro).getSpanEnd(bold[0]));

        shadowOf(detail).clearNextStartedActivities();
        BookPages.tap(BookPages.find(detail.introductionView.flowLayout, "东方玄幻"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TagBookListActivity.class.getName(),
                detail.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        IntentBookCategory tag = next.getParcelableExtra("INTENT_BOOK_MODULE_DATA");
        assertEquals("201", tag.getId());
        assertEquals("东方玄幻", tag.getTitle());
    }

    @Test
    public void readerMoreMenuRewardEntryOpensTheBooksRewardPage() throws Exception {
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book);
        reader = Robolectric.buildActivity(FBReader.class, read).setup();
        final FBReader page = reader.get();
        BookPages.waitFor(page, "第1章");
        // the book's switches (comment, reward, vote) come from the book store once the book is open
        for (int i = 0; i < 100 && !page.getBsReaderPresenter().isCommentOpen(); i++) {
            Thread.sleep(50);
            BookPages.idle();
        }
        BookPages.tap(page.findViewById(com.qz.freader.R.id.head_menu_view));
        BookPages.tap(page.findViewById(com.qz.freader.R.id.reader_menu_more));
        View reward = BookPages.find(page.getWindow().getDecorView(), page.getString(unnamed.R.string.reader_book_more_reward));
        assertNotNull("the reward entry shows", reward);
        shadowOf(page).clearNextStartedActivities();
        BookPages.tap((View) reward.getParent());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("qmread://book/reward", String.valueOf(next.getData()));
        assertEquals("100001", next.getStringExtra("INTENT_BOOK_ID"));
        assertEquals("1", next.getStringExtra("INTENT_COMMENT_SWITCH"));
        assertTrue("reader".equals(next.getStringExtra("INTENT_FROM")));
    }
}
