package com.torlebex.qmuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.sankuai.waimai.router.core.UriRequest;
import com.torlebex.qmres.dialog.KMScrollTextView;
import com.torlebex.qmuser.model.entity.NameLabelEntity;
import com.torlebex.qmuser.notification.view.MsgNoticeActivity;
import com.torlebex.qmuser.ui.widget.NameLabelView;
import com.torlebex.qmuser.userpage.view.UserPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void aboutLinkShowsTheAppVersion() throws Exception {
        Activity about = open("qmread://user/about", AppAboutActivity.class);
        waitFor(about, "1.0");
    }

    @Test
    public void messageLinkListsTheBackendsMessages() throws Exception {
        Activity messages = open("qmread://user/message", MsgNoticeActivity.class);
        waitFor(messages, "青橙：赞了你的评论\n2026-12-10 20:15");
    }

    @Test
    public void userHomeShowsTheUsersNickname() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("KEY_USER_ID", "200002");
        extras.putString("INTENT_BOOK_ID", "100001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UriRequest(activity, "qmread://user/home")
                .putField("com.sankuai.waimai.router.activity.intent_extra", extras).start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(UserPageActivity.class, next).setup().get();
        waitFor(page, "晚安星球");
    }

    @Test
    public void nameLabelsShownAgainOnARefreshAreShownOnce() {
        NameLabelView name = new NameLabelView(RuntimeEnvironment.getApplication());
        NameLabelEntity user = new NameLabelEntity().addNickName("晚安星球", null)
                .addLocalImg(new ColorDrawable(Color.RED), 20, 20, 0, 0, null);
        name.setData(user);
        name.setData(user);
        assertEquals(1, name.labelContainer.getChildCount());
    }

    @Test
    public void dialogTextLongerThanItsViewScrollsByTouch() {
        KMScrollTextView text = new KMScrollTextView(RuntimeEnvironment.getApplication());
        text.setText(new String(new char[40]).replace("\0", "一行\n"));
        text.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 400, 200);
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 150, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 20, 0));
        assertTrue(text.getScrollY() > 0);
    }

    private static Activity open(String link, Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UriRequest(activity, link).start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void waitFor(Activity activity, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), shown);
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            shown.clear();
            collect(activity.getWindow().getDecorView(), shown);
        }
        assertTrue(text + " not in " + shown, shown.contains(text));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
