package com.torlebex.qmuser.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.qz.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.BindPhoneManager;
import unnamed.UserManager2;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000001";
    private LoginViewModel viewModel;

    @Before
    public void setUp() {
        System.setProperty("km.backend", BackendServer.start());
        viewModel = new LoginViewModel();
    }

    @After
    public void logOut() {
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid"); // the back end's last login, too
    }

    @Test
    public void phoneCodeFromTheBackendLogsIn() throws Exception {
        viewModel.sendVerifyCode(PHONE, "", "0", "");
        await(viewModel.getVerifyCodeSentLiveData());
        String code = BackendServer.getStore().state.getAsJsonObject("sent_codes").get(PHONE).getAsString();

        viewModel.login(PHONE, code);
        await(viewModel.getLoginSuccessLiveData());
        assertEquals("200001", UserManager2.getInstance().getUserId());
        assertTrue(UserManager2.getInstance().isLogin());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        viewModel.sendVerifyCode(PHONE, "", "0", "");
        await(viewModel.getVerifyCodeSentLiveData());
        viewModel.login(PHONE, "000000x");
        assertEquals("验证码错误", await(viewModel.getLoginErrorLiveData()));
        assertFalse(viewModel.getLoginSuccessLiveData().getValue() != null);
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
