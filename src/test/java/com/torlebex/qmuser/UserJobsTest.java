package com.torlebex.qmuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.km.app.home.view.HomeYoungActivity;
import com.qz.backend.BackendServer;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;
import com.torlebex.qmbook.BookPages;
import com.torlebex.qmuser.notification.view.MsgNoticeActivity;
import com.torlebex.qmuser.view.YoungModelPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BindPhoneManager;
import unnamed.DeviceInfo;
import unnamed.R;
import unnamed.UserManager2;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("km.backend", BackendServer.start());
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid");
    }

    @After
    public void tearDown() throws InterruptedException {
        DeviceInfo.getInstance().setYoungMode(app, 0);
        BindPhoneManager.getInstance().switchYoungUseTimer(false);
        BackendServer.getStore().state.remove("teens_passwords");
        Thread.sleep(600); // the next test's first tap is not taken for a second tap of this one's
    }

    @Test
    public void youngHomesMineTabClosesYoungModeOnlyWithItsPassword() throws Exception {
        DeviceInfo.getInstance().setYoungMode(app, 1);
        JsonObject passwords = new JsonObject();
        passwords.addProperty("0", "246810"); // set by this device's guest when it opened young mode
        BackendServer.getStore().state.add("teens_passwords", passwords);

        HomeYoungActivity home = Robolectric.buildActivity(HomeYoungActivity.class).setup().get();
        home.selectTab(2);
        BookPages.waitFor(home, app.getString(R.string.young_model_close));
        BookPages.tap(home.findViewById(R.id.young_model_entrance_btn));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(YoungModelPwdActivity.class.getName(), next.getComponent().getClassName());
        Activity pwd = Robolectric.buildActivity(YoungModelPwdActivity.class, next).setup().get();

        EditText code = findEditText(pwd.findViewById(R.id.input_verify_code));
        enter(pwd, code, "135791");
        for (int i = 0; i < 100 && code.length() > 0; i++) {
            Thread.sleep(50);
            BookPages.idle();
        }
        assertEquals("", code.getText().toString()); // refused: the digits are cleared
        assertEquals(1, DeviceInfo.getInstance().getYoungModel(app));

        enter(pwd, code, "246810");
        for (int i = 0; i < 100 && DeviceInfo.getInstance().getYoungModel(app) != 0; i++) {
            Thread.sleep(50);
            BookPages.idle();
        }
        assertEquals(0, DeviceInfo.getInstance().getYoungModel(app));
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void messageLinkWithSystemNoticesOpensTheirListAndKeepsTheReadTime() throws Exception {
        UserManager2.getInstance().setNoticeLatestReadTime(app, "1765700000");
        Bundle counts = new Bundle();
        counts.putInt("extra_system_num", 1);
        counts.putInt("extra_reply_num", 2);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new UriRequest(from, "qmread://user/message").putField(Router.FIELD_INTENT_EXTRA, counts).start();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MsgNoticeActivity.class.getName(), next.getComponent().getClassName());
        Activity messages = Robolectric.buildActivity(MsgNoticeActivity.class, next).setup().get();

        BookPages.waitFor(messages, "欢迎使用\n阅读书籍、参与评论，消息会在这里通知你。\n2026-12-01 10:00");
        assertTrue(messages.findViewById(R.id.msg_tab_system).isSelected());
        assertEquals("1796090400", UserManager2.getInstance().getNoticeLatestReadTime(app)); // the notice's time
    }

    private static void enter(Activity page, EditText code, String digits) throws InterruptedException {
        Thread.sleep(600); // the page takes no second tap within 500 ms
        BookPages.idle();
        code.setText(digits);
        page.findViewById(R.id.btn_ok).performClick();
        BookPages.idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
