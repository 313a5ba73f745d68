package com.torlebex.qmuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qm.auth.entity.NumberInfoEntity;
import com.qz.backend.BackendServer;
import com.torlebex.qmad.qmsdk.webview.QMBaseWebActivity;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmbook.comment.view.activity.BookFriendActivity;
import com.torlebex.qmuser.ui.widget.OneClickLoginView;
import com.torlebex.qmuser.ui.widget.PhoneNumberLoginView;
import com.torlebex.qmuser.view.bonus.ConfirmPrivacyView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.BindPhoneManager;
import unnamed.R;
import unnamed.ReaderNavigator;
import unnamed.UserManager2;

import static com.torlebex.qmbook.BookPages.find;
import static com.torlebex.qmbook.BookPages.idle;
import static com.torlebex.qmbook.BookPages.tap;
import static com.torlebex.qmbook.BookPages.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private static final String PHONE = "13800000002"; // user 200002 of the back end

    @Before
    public void startBackend() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        // The app's list of open screens is a singleton that the first test's application
        // registered: this test's application gets a fresh one, as a started app has.
        Field instance = AppManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppManager.getInstance();
    }

    @After
    public void logOut() {
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid"); // the back end's last login, too
    }

    @Test
    public void mineTabLoginSendsACodeAndLogsInWithIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(2);
        waitFor(home, "立即登录");
        tap(find(home.getWindow().getDecorView(), "立即登录"));
        LoginActivity login = open(home, LoginActivity.class);

        PhoneNumberLoginView phone = page(login, PhoneNumberLoginView.class);
        assertEquals(1, pager(login).getCurrentItem()); // the carrier stand-in knows no number
        phone.phoneEditText.setText(PHONE);
        tap(phone.policySelectIcon);
        tap(phone.verifyCodeButton);
        VerifyCodeInputActivity code = open(login, VerifyCodeInputActivity.class);
        assertEquals(PHONE, code.phoneNumber);

        String sent = BackendServer.getStore().state.getAsJsonObject("sent_codes").get(PHONE).getAsString();
        first(code.verificationCodeView, EditText.class).setText(sent);
        for (int i = 0; i < 100 && !code.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(code.isFinishing());
        assertEquals("200002", UserManager2.getInstance().getUserId());
        assertEquals("晚安星球", UserManager2.getInstance().getNickname(code));
    }

    @Test
    public void aSecondCodeWithinAMinuteIsRefused() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneManager.getInstance().getUserCallWithStart("login", from);
        LoginActivity login = open(from, LoginActivity.class);
        PhoneNumberLoginView phone = page(login, PhoneNumberLoginView.class);
        phone.phoneEditText.setText("13800000003");
        tap(phone.policySelectIcon);
        tap(phone.verifyCodeButton);
        open(login, VerifyCodeInputActivity.class);
        tap(phone.verifyCodeButton);
        View toast = ShadowToast.getLatestToast().getView(); // the app's toasts show a text view
        assertEquals(login.getString(R.string.login_have_sent_captcha),
                toast == null ? ShadowToast.getTextOfLatestToast() : ((TextView) toast).getText().toString());
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aNumberPastedOverTheWholeNumberReplacesIt() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneManager.getInstance().getUserCallWithStart("login", from);
        LoginActivity login = open(from, LoginActivity.class);
        PhoneNumberLoginView phone = page(login, PhoneNumberLoginView.class);
        phone.phoneEditText.setText(PHONE);
        ((ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("phone", "13800000003"));
        phone.phoneEditText.selectAll();
        phone.phoneEditText.onTextContextMenuItem(android.R.id.paste);
        assertEquals("13800000003", phone.phoneEditText.getPhoneNumber());
    }

    @Test
    public void twelveDigitsPastedIntoTheEmptyFieldKeepTheFirstEleven() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneManager.getInstance().getUserCallWithStart("login", from);
        PhoneNumberLoginView phone = page(open(from, LoginActivity.class), PhoneNumberLoginView.class);
        ((ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("phone", "138000000031"));
        phone.phoneEditText.onTextContextMenuItem(android.R.id.paste);
        assertEquals("138 0000 0003", phone.phoneEditText.getText().toString());
    }

    @Test
    public void consentPanelsOperatorClauseOpensTheOperatorsTerms() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmPrivacyView panel = new ConfirmPrivacyView(from);
        panel.updateNumberEntity(new NumberInfoEntity() {
            public String getOperatorType() {
                return "联通";
            }

            public String getProtocolUrl() {
                return "https://example.com/unicom-terms";
            }
        });
        Spanned text = (Spanned) ((TextView) panel.findViewById(R.id.common_ui_dialog_content_tv)).getText();
        Thread.sleep(600);
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(panel);
        assertEquals("https://example.com/unicom-terms",
                shadowOf(from).getNextStartedActivity().getStringExtra(QMBaseWebActivity.KEY_URL));
    }

    @Test
    public void oneClickLoginWithoutTheCarriersNumberTurnsToThePhonePage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneManager.getInstance().getUserCallWithStart("login", from);
        LoginActivity login = open(from, LoginActivity.class);
        pager(login).setCurrentItem(0, false);
        OneClickLoginView oneClick = page(login, OneClickLoginView.class);
        tap(oneClick.findViewById(R.id.iv_app_phone_user_policy_select));
        tap(oneClick.findViewById(R.id.login_btn));
        assertEquals(login.getString(R.string.login_one_click_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager(login).getCurrentItem());
    }

    @Test
    public void guestAskingForABookIsSentToTheLoginScreen() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderNavigator.startBookFriendActivity(from, "2", true);
        BookFriendActivity circle = open(from, BookFriendActivity.class);
        tap(circle.findViewById(R.id.rl_help));
        Intent next = shadowOf(circle).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(),
                circle.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals(17, next.getIntExtra("INTENT_LOGIN_TIP_GRAVITY", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next.setClassName(circle, LoginActivity.class.getName())).setup().get();
        assertNotNull(page(login, PhoneNumberLoginView.class));
    }

    /** The page the activity started last, resolved as the system would, then started. */
    private static <T extends Activity> T open(Activity from, Class<T> page) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(page.getSimpleName() + " not started", next);
        assertEquals(page.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(page, new Intent(next).setClassName(from, page.getName())).setup().get();
    }

    private static ViewPager pager(Activity login) {
        return login.findViewById(R.id.login_view_pager);
    }

    private static <T extends View> T page(Activity login, Class<T> type) {
        return first(pager(login), type);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
