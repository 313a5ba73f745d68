package com.torlebex.qmbook.ticket.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookLinks;
import com.torlebex.qmreader.bridge.BridgeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The month-ticket vote page, as the reader's "more" menu opens it through the book-store bridge:
 * the book's tickets and rank, the vote and its success dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VotePageTest {
    private JsonArray account;
    private JsonArray bookTickets;

    @Before
    public void start() {
        System.setProperty("km.backend", BackendServer.start());
        account = BackendServer.getStore().list("ticket_account").deepCopy();
        bookTickets = BackendServer.getStore().list("book_tickets").deepCopy();
        BookLinks.declare(BookTicketLightThemeActivity.class, "/book-ticket");
    }

    @After
    public void restoreTickets() {
        BackendServer.getStore().state.add("ticket_account", account);
        BackendServer.getStore().state.add("book_tickets", bookTickets);
    }

    @Test
    public void readerVoteOpensTheBooksTicketsAndAVoteRaisesItsRank() throws Exception {
        BookTicketLightThemeActivity page = openVotePage("100001", "山海行记");
        assertEquals("山海行记", page.titleView.getText().toString());
        assertEquals("本书月票：120", page.bookCountView.getText().toString());
        assertEquals("月票榜第2名", page.bookRankView.getText().toString());
        assertEquals("我的月票：3张", page.myCountView.getText().toString());
        assertEquals("2张", ((TextView) page.optionsLayout.getChildAt(1)).getText().toString());

        page.optionsLayout.getChildAt(1).performClick();
        page.findViewById(com.qz.freader.R.id.ticket_vote_button).performClick();
        TicketSuccessDialog dialog = waitForDialog(page);
        assertEquals("2", dialog.ticketCountTv.getText().toString());
        assertEquals(View.VISIBLE, dialog.upRankLayout.getVisibility());
        assertEquals("1", dialog.upRankTv.getText().toString());
        assertEquals("成长值+20", dialog.growthValueTv.getText().toString());
        assertEquals("登录享更多特权", dialog.gotItButton.getText().toString());

        assertEquals("月票榜第1名", page.bookRankView.getText().toString());
        assertEquals("我的月票：1张", page.myCountView.getText().toString());
        assertFalse("2 tickets are more than are left", page.optionsLayout.getChildAt(1).isEnabled());
    }

    @Test
    public void aVoteThatRaisesNoPlaceHidesTheRankRow() throws Exception {
        BookTicketLightThemeActivity page = openVotePage("100003", "城南旧巷");
        assertEquals("月票榜第4名", page.bookRankView.getText().toString());

        page.optionsLayout.getChildAt(0).performClick();
        page.findViewById(com.qz.freader.R.id.ticket_vote_button).performClick();
        TicketSuccessDialog dialog = waitForDialog(page);
        assertEquals("1", dialog.ticketCountTv.getText().toString());
        assertEquals(View.GONE, dialog.upRankLayout.getVisibility());
    }

    @Test
    public void aVoteThatCannotReachTheServerSaysSo() throws Exception {
        BookTicketLightThemeActivity page = openVotePage("100001", "山海行记");
        page.optionsLayout.getChildAt(0).performClick();
        System.setProperty("km.backend", "http://127.0.0.1:1");
        page.findViewById(com.qz.freader.R.id.ticket_vote_button).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("no word of the failed vote", ShadowToast.getLatestToast() != null);
        assertEquals("网络异常，请稍后重试", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    private static BookTicketLightThemeActivity openVotePage(String bookId, String title) throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeManager.getBookstoreService().doVote(reader, bookId, "", "", title, "1", null, 0L);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals("qmread://book/book-ticket", next.getData().toString());
        assertEquals(BookTicketLightThemeActivity.class.getName(),
                reader.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        BookTicketLightThemeActivity page = Robolectric.buildActivity(BookTicketLightThemeActivity.class, next).setup().get();
        for (int i = 0; i < 100 && page.ticketData == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("the tickets did not load", page.ticketData != null);
        return page;
    }

    private static TicketSuccessDialog waitForDialog(BookTicketLightThemeActivity page) throws Exception {
        for (int i = 0; i < 100 && !page.getDialogHelper().isDialogShow(TicketSuccessDialog.class); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("no vote success dialog", page.getDialogHelper().isDialogShow(TicketSuccessDialog.class));
        return (TicketSuccessDialog) page.getDialogHelper().getDialog(TicketSuccessDialog.class);
    }

    private static void idle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
    }
}
