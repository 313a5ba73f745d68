package com.torlebex.qmbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.comment.view.activity.BookFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Jobs 27-29/34 from the start: the mine tab's function panel serves the book-friend entry (type
 * book_friend), whose link opens the book-friend circle with the topics of the guest's preference.
 */
@RunWith(RobolectricTestRunner.class)
public class BookFriendEntryTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void mineTabBookFriendEntryOpensTheCircleWithItsTopics() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(2);
        BookPages.waitFor(home, "书友圈");
        BookPages.tap(BookPages.find(home.getWindow().getDecorView(), "书友圈"));

        Intent next = shadowOf(home).getNextStartedActivity();
        String page = home.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(BookFriendActivity.class.getName(), page);
        BookFriendActivity circle = Robolectric.buildActivity(BookFriendActivity.class,
                new Intent(next).setClassName(home, page)).setup().get();
        // a guest without a gender gets the girls' topics ("2")
        List<String> shown = BookPages.waitFor(circle, "有没有温暖治愈的都市文");
        assertFalse(shown.contains("求一本升级流的玄幻小说"));
    }
}
