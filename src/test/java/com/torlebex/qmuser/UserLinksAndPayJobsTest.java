package com.torlebex.qmuser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.LiveData;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.km.pay.PayException;
import com.km.pay.QMPay;
import com.km.pay.weixin.WeixinPay;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmuser.userpage.view.UserPageActivity;
import com.torlebex.qmuser.view.YoungModelEntranceActivity;
import com.torlebex.qmuser.view.YoungModelPwdActivity;
import com.torlebex.qmuser.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.geometerplus.android.fbreader.FBReader;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import static com.torlebex.qmbook.BookPages.idle;
import static com.torlebex.qmbook.BookPages.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import unnamed.BindPhoneManager;
import unnamed.DeviceInfo;
import unnamed.R;

/**
 * Jobs of the user part that had no test from the program's start: young mode opened from the
 * mine tab's served row, a user's page opened from the reader's author words, and the WeChat pay
 * wrapper's README example.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLinksAndPayJobsTest {
    private static final String PHONE = "13800000001"; // user 200001 of the back end
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("km.backend", BackendServer.start());
    }

    @After
    public void tearDown() throws InterruptedException {
        DeviceInfo.getInstance().setYoungMode(app, 0);
        BindPhoneManager.getInstance().switchYoungUseTimer(false);
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid");
        BackendServer.getStore().state.remove("teens_passwords");
        Thread.sleep(600); // the next test's first tap is not taken for a second tap of this one's
    }

    @Test
    public void mineTabYoungModeRowTurnsYoungModeOnWithTheSetPassword() throws Exception {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(2);
        BookPages.waitFor(home, "青少年模式");
        tap(BookPages.find(home.getWindow().getDecorView(), "青少年模式"));
        Activity entrance = open(home, YoungModelEntranceActivity.class);

        tap(entrance.findViewById(R.id.young_model_entrance_btn));
        Activity set = open(entrance, YoungModelPwdActivity.class);
        enter(set, "246813");
        Activity confirm = open(set, YoungModelPwdActivity.class);
        enter(confirm, "246813");
        for (int i = 0; i < 100 && DeviceInfo.getInstance().getYoungModel(app) != 1; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, DeviceInfo.getInstance().getYoungModel(app));
        assertTrue(BackendServer.getStore().state.getAsJsonObject("teens_passwords").has("200001"));
    }

    @Test
    public void chapterEndAuthorNameOpensTheAuthorsUserPage() throws Exception {
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent read = new Intent(app, FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book);
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, read).setup();
        try {
            BookPages.waitFor(reader.get(), "读书的猫");
            tap(BookPages.find(reader.get().getWindow().getDecorView(), "读书的猫"));
            UserPageActivity page = open(reader.get(), UserPageActivity.class);
            assertEquals("200001", page.getIntent().getStringExtra("KEY_USER_ID"));
            BookPages.waitFor(page, "读书的猫");
        } finally {
            reader.pause().stop().destroy();
        }
    }

    /** The README's example of the WeChat pay wrapper; WeChat is not installed on this host. */
    @Test
    public void weixinPayExampleReportsThatWeChatIsMissing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PayException[] failed = new PayException[1];
        String order = Base64.encodeToString(("{\"app_id\":\"wx1\",\"partner_id\":\"p1\",\"prepay_id\":\"pp1\","
                + "\"package\":\"Sign=WXPay\",\"nonce_str\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}")
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        new WeixinPay(activity).order(order).callback(new QMPay.PayCallback() {
            @Override
            public void paySuccess() {
            }

            @Override
            public void payError(PayException e) {
                failed[0] = e;
            }

            @Override
            public void payStart() {
            }
        }).pay();
        for (int i = 0; i < 100 && failed[0] == null; i++) {
            Thread.sleep(30);
            idle();
        }
        assertNotNull(failed[0]);
        assertEquals("未安装微信", failed[0].getMessage());
        assertEquals(PayException.STATUS_UNSUPPORT_WEIXIN, failed[0].getStatusCode());
    }

    /** The screen the page started last, resolved as the system would, then started. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + from, next);
        ResolveInfo info = from.getPackageManager().resolveActivity(next, 0);
        assertNotNull("no screen for " + next, info);
        assertEquals(screen.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(screen, new Intent(next).setClassName(from, screen.getName())).setup().get();
    }

    private static void enter(Activity page, String code) throws InterruptedException {
        Thread.sleep(600); // the page takes no second tap within 500 ms
        idle();
        findEditText(page.findViewById(R.id.input_verify_code)).setText(code);
        page.findViewById(R.id.btn_ok).performClick();
        idle();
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

    private static void logIn() throws Exception {
        LoginViewModel login = new LoginViewModel();
        login.sendVerifyCode(PHONE, "", "0", "");
        await(login.getVerifyCodeSentLiveData());
        login.login(PHONE, BackendServer.getStore().state.getAsJsonObject("sent_codes").get(PHONE).getAsString());
        await(login.getLoginSuccessLiveData());
    }

    private static void await(LiveData<?> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(data.getValue());
    }
}
