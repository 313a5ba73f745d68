package com.torlebex.qmuser.bookreward.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.qz.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.BookNavigator;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BookRewardTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void giftPageShowsTheAuthorGiftsAndChangesTheMessage() throws Exception {
        Activity page = open("100001");
        waitFor(page, "小红花\n100");
        assertTrue(((TextView) page.findViewById(R.id.author_name)).getText().toString().startsWith("林舟"));
        TextView message = page.findViewById(R.id.message_view);
        waitForText(message, "作者大大辛苦了");

        tap(page.findViewById(R.id.change_view));
        waitForText(message, "期待后续更新");
        tap(page.findViewById(R.id.change_view));
        waitForText(message, "作者大大辛苦了");
    }

    @Test
    public void aGiftWithItsOwnMessagesShowsThemFirst() throws Exception {
        Activity page = open("100001");
        waitFor(page, "小红花\n100");
        TextView message = page.findViewById(R.id.message_view);
        ViewGroup pager = page.findViewById(R.id.view_pager);
        // the second page of gifts: its own message, then the default ones appended behind it
        page.runOnUiThread(() -> ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(1, false));
        tap(waitFor(page, "火箭\n10000"));
        waitForText(message, "火箭送给最好看的书");
        tap(page.findViewById(R.id.change_view));
        waitForText(message, "作者大大辛苦了");
    }

    @Test
    public void aGiftInTwoRowsKeepsOneCopyOfTheDefaultMessages() throws Exception {
        JsonArray rows = BackendServer.getStore().list("reward_gifts");
        JsonElement rocket = rows.get(1).getAsJsonArray().get(0);
        rows.get(0).getAsJsonArray().add(rocket);
        try {
            Activity page = open("100001");
            tap(waitFor(page, "火箭\n10000"));
            TextView message = page.findViewById(R.id.message_view);
            waitForText(message, "火箭送给最好看的书");
            for (int i = 0; i < 3; i++) { // its own message and the two defaults, once each
                tap(page.findViewById(R.id.change_view));
            }
            waitForText(message, "火箭送给最好看的书");
        } finally {
            rows.get(0).getAsJsonArray().remove(rocket);
        }
    }

    @Test
    public void anUnknownBookShowsNoGifts() throws Exception {
        Activity page = open("999999");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals(null, find(page.getWindow().getDecorView(), "小红花\n100"));
    }

    private static Activity open(String bookId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BookNavigator.startBookReward(from, bookId, "1", "reward_list");
        Intent next = shadowOf(from).getNextStartedActivity();
        ResolveInfo screen = from.getPackageManager().resolveActivity(next, 0); // the link, as the host resolves it
        assertEquals(BookRewardActivity.class.getName(), screen.activityInfo.name);
        return Robolectric.buildActivity(BookRewardActivity.class, next).setup().get();
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600); // a second tap within 500 ms is dropped
        view.performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    private static void waitForText(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals(text, view.getText().toString());
    }

    private static TextView waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            TextView found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError(text + " not shown");
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
