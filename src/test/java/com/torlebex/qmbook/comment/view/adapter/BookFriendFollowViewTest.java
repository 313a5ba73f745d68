package com.torlebex.qmbook.comment.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.comment.model.entity.FollowPersonEntity;
import com.torlebex.qmbook.comment.view.activity.BookFriendActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.R;
import unnamed.ReaderNavigator;

@RunWith(RobolectricTestRunner.class)
public class BookFriendFollowViewTest {

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    /** The follow page of the book-friend circle, for a guest (who follows nobody yet). */
    private static BookFriendFollowView openFollowPage() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        // A guest: no user that an earlier test logged in stays the stand-in's session.
        BackendServer.getStore().state.remove("session_uid");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderNavigator.startBookFriendActivity(from, "1", false);
        Intent next = new Intent(shadowOf(from).getNextStartedActivity()).setClassName(from, BookFriendActivity.class.getName());
        BookFriendActivity circle = Robolectric.buildActivity(BookFriendActivity.class, next).setup().get();
        circle.viewPager.setCurrentItem(0, false);
        View decor = circle.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ShadowLooper.shadowMainLooper().idle();
        BookFriendFollowView follow = circle.pagerAdapter.getFollowView();
        assertNotNull(follow);
        waitFor(() -> follow.dataLoaded);
        follow.recyclerView.measure(0, 0);
        follow.recyclerView.layout(0, 0, 1080, 5000);
        return follow;
    }

    @After
    public void forgetTheGuestsFollows() {
        if (BackendServer.getStore() == null) {
            return;
        }
        JsonArray follows = BackendServer.getStore().list("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            if ("0".equals(follows.get(i).getAsJsonObject().get("uid").getAsString())) {
                follows.remove(i);
            }
        }
    }

    @Test
    public void aGuestFollowsTheCheckedUsersAtOnce() throws Exception {
        BookFriendFollowView follow = openFollowPage();
        assertEquals(2, follow.oneClickItem.getCount());
        assertEquals(1, follow.oneClickButtonItem.getCount());
        assertEquals(0, follow.recommendItem.getCount());

        View button = null;
        for (int i = 0; i < follow.recyclerView.getChildCount(); i++) {
            View child = follow.recyclerView.getChildAt(i);
            if (child instanceof TextView && "一键关注".contentEquals(((TextView) child).getText())) {
                button = child;
            }
        }
        assertNotNull(button);
        // The second user is unchecked, so only the first is followed.
        follow.oneClickItem.getData().get(1).setCheck(false);
        button.performClick();
        FollowPersonEntity first = follow.oneClickItem.getData().get(0);
        waitFor(first::isFollowed);
        assertTrue(first.isFollowed());
        assertEquals(false, follow.oneClickItem.getData().get(1).isFollowed());
        assertEquals(1, BackendServer.getStore().filter("follows", "uid", "0").size());
    }

    @Test
    public void onceFollowingSomeoneTheOthersComeOneByOne() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        row.addProperty("uid", "0");
        row.addProperty("follow_uid", "200001");
        BackendServer.getStore().list("follows").add(row);
        BookFriendFollowView follow = openFollowPage();
        assertEquals(0, follow.oneClickItem.getCount());
        assertEquals(1, follow.recommendItem.getCount());
        assertEquals("200002", follow.recommendItem.getData().get(0).getUid());

        View followButton = null;
        for (int i = 0; i < follow.recyclerView.getChildCount() && followButton == null; i++) {
            followButton = follow.recyclerView.getChildAt(i).findViewById(R.id.rl_follow);
        }
        assertNotNull(followButton);
        Thread.sleep(600); // past the guard against double taps
        followButton.performClick();
        waitFor(() -> follow.recommendItem.getData().get(0).isFollowed());
        assertTrue(follow.recommendItem.getData().get(0).isFollowed());
    }
}
