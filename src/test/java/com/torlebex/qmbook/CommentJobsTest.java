package com.torlebex.qmbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.comment.view.activity.BookFriendActivity;
import com.torlebex.qmbook.comment.view.activity.BookFriendRescueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.BindPhoneManager;
import unnamed.ReaderNavigator;

/**
 * The book-friend circle's jobs as the app's navigator opens them: the title's preference popup
 * of the topic square, and the rescue plan's invite page for a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    private Activity from;

    @Before
    public void startAsGuest() {
        System.setProperty("km.backend", BackendServer.start());
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void titlePopupSwitchesTheTopicSquareToTheOtherPreference() throws Exception {
        ReaderNavigator.startBookFriendActivity(from, "1", true);
        BookFriendActivity circle = open(BookFriendActivity.class);
        BookPages.waitFor(circle, "求一本升级流的玄幻小说");

        circle.bookFriendTitleBar.getCenterNameLayout().performClick();
        assertTrue(circle.tabPopup.isShowing());
        LinearLayout items = circle.tabPopup.getListLayout();
        assertEquals("[男生, 女生]", BookPages.texts(items).toString());
        BookPages.tap(items.getChildAt(1));

        assertFalse(circle.tabPopup.isShowing());
        List<String> shown = BookPages.waitFor(circle, "有没有温暖治愈的都市文");
        assertFalse(shown.contains("求一本升级流的玄幻小说"));
        assertTrue(shown.contains("女生书荒广场"));
    }

    @Test
    public void rescueInvitePageAsksAGuestToLogIn() throws Exception {
        ReaderNavigator.openRescuePage(from, BookFriendRescueActivity.TAB_PAGE_SECOND, "", "1");
        BookFriendRescueActivity rescue = open(BookFriendRescueActivity.class);
        List<String> shown = BookPages.waitFor(rescue, "登录后查看你收到的邀请");
        assertTrue(shown.contains("立即登录"));
    }

    private <T extends Activity> T open(Class<T> page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(page, new Intent(next).setClassName(from, page.getName())).setup().get();
    }
}
