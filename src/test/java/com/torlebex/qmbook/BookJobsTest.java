package com.torlebex.qmbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.store.view.widget.LastReadView;
import com.torlebex.qmbook.ticket.model.entity.BookTicketIntentEntity;
import com.torlebex.qmbook.ticket.view.BookTicketLightThemeActivity;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmuser.ui.LoginActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import unnamed.BindPhoneManager;

/**
 * Book-store jobs from the program's screens: the store tab's "continue reading" tip, and the
 * book-store part of the reader (a chapter's end: the author's words, the comment, reward and vote
 * entries).
 */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {

    @Test
    public void storeTabOffersToContinueTheBookReadLast() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book);
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, read).setup();
        BookPages.waitFor(reader.get(), "第1章");
        reader.pause().stop().destroy();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(1);
        LastReadView tip = find(home.getWindow().getDecorView());
        assertNotNull(tip);
        BookPages.waitFor(tip, "读到：第1章");
        assertEquals("山海行记", tip.bookNameText.getText().toString());

        BookPages.tap(tip);
        assertEquals(View.GONE, tip.getVisibility());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("100001", ((KMBook) next.getSerializableExtra(FBReader.INTENT_BOOK_DATA)).getBookId());
    }

    @Test
    public void chapterEndShowsTheChaptersEntriesAndItsVoteOpensTheTickets() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book);
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, read).setup();
        try {
            // chapter 1 fits one page, its last: the end shows its comments (none yet), the
            // book's rewards and its month tickets
            List<String> shown = BookPages.waitFor(reader.get(), "投票 (5票)");
            assertTrue(shown.toString(), shown.contains("写章评"));
            assertTrue(shown.contains("打赏 (12人)"));
            // above them the author's words on the chapter
            assertTrue(shown.contains("读书的猫"));
            assertTrue(shown.toString(), String.join("|", shown).contains("第一章写了三遍，终于让阿远拔剑了。"));

            BookPages.tap(reader.get().findViewById(com.qz.freader.R.id.vote));
            Intent next = shadowOf(reader.get()).getNextStartedActivity();
            assertEquals(BookTicketLightThemeActivity.class.getName(),
                    reader.get().getPackageManager().resolveActivity(next, 0).activityInfo.name);
            assertEquals("100001", ((BookTicketIntentEntity) next.getSerializableExtra("INTENT_TICKET_DATA")).getBookId());
        } finally {
            reader.pause().stop().destroy();
        }
    }

    @Test
    public void aGuestFollowingTheChaptersAuthorIsSentToTheLoginScreen() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid");
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book);
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, read).setup();
        try {
            BookPages.waitFor(reader.get(), "读书的猫");
            BookPages.tap(reader.get().findViewById(com.qz.freader.R.id.follow_button));
            Intent next = shadowOf(reader.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(LoginActivity.class.getName(),
                    reader.get().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        } finally {
            reader.pause().stop().destroy();
        }
    }

    private static LastReadView find(View view) {
        if (view instanceof LastReadView) {
            return (LastReadView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LastReadView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
