package com.torlebex.qmuser.userpage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendServer;
import com.sankuai.waimai.router.core.UriRequest;
import com.torlebex.qmuser.view.FriendListActivity;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmuser.widget.CustomerFollowButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.BindPhoneManager;
import unnamed.BookNavigator;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    private static final String PHONE = "13800000001"; // user 200001, who follows 200002 and is followed back

    @Before
    public void logIn() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        LoginViewModel login = new LoginViewModel();
        login.sendVerifyCode(PHONE, "", "0", "");
        await(login.getVerifyCodeSentLiveData());
        login.login(PHONE, BackendServer.getStore().state.getAsJsonObject("sent_codes").get(PHONE).getAsString());
        await(login.getLoginSuccessLiveData());
    }

    @After
    public void logOut() {
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid"); // the back end's last login, too
        if (!follows("200001", "200002")) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", "200001");
            row.addProperty("follow_uid", "200002");
            BackendServer.getStore().list("follows").add(row);
        }
    }

    @Test
    public void headerShowsTheUserAndItsCommentsAndUnfollows() throws Exception {
        Activity page = openUserHome("200002");
        waitFor(page, "写海的那一章太好了。");
        TextView name = page.findViewById(R.id.user_name);
        assertEquals("晚安星球", name.getText().toString().split(" ")[0]);

        CustomerFollowButton follow = page.findViewById(R.id.follow_button);
        assertEquals("互相关注", follow.followText.getText().toString());
        Thread.sleep(600); // a second tap within 500 ms is dropped
        follow.performClick();
        waitForFollowText((CustomerFollowButton) page.findViewById(R.id.follow_button), "关注");
        assertEquals(false, follows("200001", "200002"));
    }

    @Test
    public void ownPageWithoutCommentsInvitesAFirstPostNotALogin() throws Exception {
        JsonArray comments = BackendServer.getStore().list("comments");
        JsonArray others = new JsonArray();
        for (JsonElement element : comments) {
            if (!"200001".equals(element.getAsJsonObject().get("uid").getAsString())) {
                others.add(element);
            }
        }
        BackendServer.getStore().state.add("comments", others);
        try {
            Activity page = openUserHome("200001");
            waitFor(page, "还未发表过动态， \n快去给喜欢的书评论吧~");
            assertNull(find(page.getWindow().getDecorView(), page.getString(R.string.user_login_to_post)));
        } finally {
            BackendServer.getStore().state.add("comments", comments);
        }
    }

    @Test
    public void fansCountOpensTheFansList() throws Exception {
        Activity page = openUserHome("200002");
        View fans = waitFor(page, "粉丝");
        Thread.sleep(600);
        ((View) fans.getParent()).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("200002", next.getStringExtra("KEY_USER_ID"));
        assertEquals(true, next.getBooleanExtra("EXTRA_KEY_IS_FROM_FANS", false));
    }

    @Test
    public void unfollowFromTheFriendList() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BookNavigator.jumpToUserPage(from, "", "200001", false, "");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(FriendListActivity.class, next).setup().get();

        View row = waitFor(list, "晚安星球");
        while (!(row instanceof ConstraintLayout)) {
            row = (View) row.getParent();
        }
        CustomerFollowButton follow = row.findViewById(R.id.follow_btn);
        assertEquals("互相关注", follow.followText.getText().toString());
        Thread.sleep(600);
        follow.performClick();
        waitForFollowText(follow, "关注");
        assertEquals(false, follows("200001", "200002"));
    }

    private static Activity openUserHome(String uid) {
        Bundle extras = new Bundle();
        extras.putString("KEY_USER_ID", uid);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UriRequest(activity, "qmread://user/home")
                .putField("com.sankuai.waimai.router.activity.intent_extra", extras).start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserPageActivity.class, next).setup().get();
    }

    private static void waitForFollowText(CustomerFollowButton button, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.contentEquals(button.followText.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals(text, button.followText.getText().toString());
    }

    private static boolean follows(String uid, String followUid) {
        for (JsonElement element : BackendServer.getStore().list("follows")) {
            JsonObject row = element.getAsJsonObject();
            if (uid.equals(row.get("uid").getAsString()) && followUid.equals(row.get("follow_uid").getAsString())) {
                return true;
            }
        }
        return false;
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

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertNotNull(data.getValue());
        return data.getValue();
    }
}
