package com.torlebex.qmbook.comment.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ReaderNavigator;

/**
 * The book-friend pages as the app's navigator opens them by their links: the topic square of a
 * reading preference, the rescue plan's recommended topics, and a book's interaction ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class BookFriendTest {
    private Activity from;

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void topicSquareShowsTheTopicsOfTheChosenPreference() throws Exception {
        ReaderNavigator.startBookFriendActivity(from, "1", true);
        BookFriendActivity circle = open(BookFriendActivity.class);
        assertEquals(1, circle.viewPager.getCurrentItem());
        List<String> shown = BookPages.waitFor(circle, "求一本升级流的玄幻小说");
        assertFalse(shown.contains("有没有温暖治愈的都市文"));
    }

    @Test
    public void rescuePlanRecommendsTheTopicsOfItsPreference() throws Exception {
        ReaderNavigator.openRescuePage(from, "1", "", "2");
        BookFriendRescueActivity rescue = open(BookFriendRescueActivity.class);
        List<String> shown = BookPages.waitFor(rescue, "有没有温暖治愈的都市文");
        assertFalse(shown.contains("求一本升级流的玄幻小说"));
    }

    @Test
    public void interactionRankingOrdersReadersByTheirComments() throws Exception {
        ReaderNavigator.openInteractRank(from, "100001");
        BookInteractListActivity rank = open(BookInteractListActivity.class);
        List<String> shown = BookPages.waitFor(rank, "读书的猫");
        assertTrue(shown.indexOf("晚安星球") < shown.indexOf("读书的猫"));
    }

    @Test
    public void interactionRankingWithoutABookCloses() throws Exception {
        ReaderNavigator.openInteractRank(from, "");
        assertTrue(open(BookInteractListActivity.class).isFinishing());
    }

    private <T extends Activity> T open(Class<T> page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(page, new Intent(next).setClassName(from, page.getName())).setup().get();
    }
}
