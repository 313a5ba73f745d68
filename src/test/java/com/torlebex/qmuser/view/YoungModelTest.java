package com.torlebex.qmuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.LiveData;

import com.qz.backend.BackendServer;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmuser.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.BindPhoneManager;
import unnamed.DeviceInfo;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class YoungModelTest {
    private static final String PHONE = "13800000001";
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("km.backend", BackendServer.start());
        LoginViewModel login = new LoginViewModel();
        login.sendVerifyCode(PHONE, "", "0", "");
        await(login.getVerifyCodeSentLiveData());
        login.login(PHONE, BackendServer.getStore().state.getAsJsonObject("sent_codes").get(PHONE).getAsString());
        await(login.getLoginSuccessLiveData());
    }

    @After
    public void tearDown() {
        DeviceInfo.getInstance().setYoungMode(app, 0);
        BindPhoneManager.getInstance().switchYoungUseTimer(false);
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid"); // the back end's last login, too
    }

    @Test
    public void setAndConfirmThePasswordTurnsYoungModeOn() throws Exception {
        Activity entrance = Robolectric.buildActivity(YoungModelEntranceActivity.class).setup().get();
        ShadowLooper.shadowMainLooper().idle();
        Thread.sleep(600);
        entrance.findViewById(R.id.young_model_entrance_btn).performClick();
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals(YoungModelPwdActivity.class.getName(), next.getComponent().getClassName());

        Activity set = Robolectric.buildActivity(YoungModelPwdActivity.class, next).setup().get();
        enter(set, "123456");
        next = shadowOf(set).getNextStartedActivity();
        assertEquals(YoungModelPwdActivity.class.getName(), next.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(YoungModelPwdActivity.class, next).setup().get();
        enter(confirm, "123456");
        for (int i = 0; i < 100 && DeviceInfo.getInstance().getYoungModel(app) != 1; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, DeviceInfo.getInstance().getYoungModel(app));
    }

    @Test
    public void aWrongPasswordOnTheClosePageTakesTheLoadingCoverOff() throws Exception {
        Intent close = new Intent(app, YoungModelPwdActivity.class)
                .putExtra("YOUNG_PWD_ACTION", YoungModelPwdActivity.ACTION_CLOSE);
        Activity page = Robolectric.buildActivity(YoungModelPwdActivity.class, close).setup().get();
        enter(page, "654321"); // no password was set, so the back end refuses it
        EditText code = findEditText(page.findViewById(R.id.input_verify_code));
        for (int i = 0; i < 100 && code.length() > 0; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals("", code.getText().toString());
        assertFalse(LoadingViewManager.hasLoadingView());
    }

    private static void enter(Activity page, String code) throws InterruptedException {
        Thread.sleep(600); // the page takes no second tap within 500 ms
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        findEditText(page.findViewById(R.id.input_verify_code)).setText(code);
        page.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.shadowMainLooper().idle();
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

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertNotNull(data.getValue());
        return data.getValue();
    }
}
