package com.torlebex.qmuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.google.gson.JsonObject;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;
import com.torlebex.qmuser.model.entity.mine_v2.GridPanelEntity;
import com.torlebex.qmuser.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import unnamed.BindPhoneManager;
import unnamed.R;
import unnamed.UserCenterUtils;
import unnamed.UserManager2;

import static com.torlebex.qmbook.BookPages.idle;
import static com.torlebex.qmbook.BookPages.tap;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static final String PHONE = "13800000001"; // user 200001 of the back end

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @After
    public void resetUser() {
        UserManager2.getInstance().savePreference(UserManager2.PREFERENCE_BOY);
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid"); // the back end's last login, too
        BackendServer.getStore().find("users", "id", "200001").remove("read_preference");
    }

    @Test
    public void vipPanelShowsTheBackendsOffer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(2);
        BookPages.waitFor(home, "开通会员，免广告畅读");
        VipStatusView vip = home.findViewById(R.id.vip_status_view_login);
        assertTrue(BookPages.texts(vip).contains("开通会员，免广告畅读"));
    }

    @Test
    public void userCentreShownAgainAfterALoginShowsTheUser() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.selectTab(2);
        BookPages.waitFor(home, "立即登录");
        controller.pause(); // the login page covers the home
        logIn();
        controller.resume();
        assertFalse(BookPages.waitFor(home, "读书的猫").contains("立即登录"));
    }

    @Test
    public void readingPreferenceLinkReportsTheChoiceOfAUserWithAPhone() throws Exception {
        logIn();
        ReadPreferenceChooseAgainActivity page = BookPages.openLink("qmread://user/reader-like");
        tap(page.findViewById(R.id.view_gender_choose_girl));
        tap(page.findViewById(R.id.stv_confirm));
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(page.isFinishing());
        assertEquals("2", UserManager2.getInstance().getReadPreference());
        JsonObject user = BackendServer.getStore().find("users", "id", "200001");
        assertEquals("2", user.get("read_preference").getAsString());
    }

    @Test
    public void readingPreferenceOfAGuestIsKeptOnTheDevice() throws Exception {
        ReadPreferenceChooseAgainActivity page = BookPages.openLink("qmread://user/reader-like");
        assertFalse(page.findViewById(R.id.stv_confirm).isEnabled());
        tap(page.findViewById(R.id.view_gender_choose_girl));
        tap(page.findViewById(R.id.stv_confirm));
        assertTrue(page.isFinishing());
        assertEquals("2", UserManager2.getInstance().getReadPreference());
    }

    @Test
    public void fansRedPointGoesOnceTheNewFansAreSeen() throws Exception {
        UserCenterUtils.saveFansCount("3", "200009");
        UserCenterUtils.saveMineFansCount("3", "200009");
        GridPanelEntity follows = new GridPanelEntity();
        follows.setType("follow_data");
        GridPanelEntity fans = new GridPanelEntity();
        fans.setType("fans_data");
        fans.setNum("5");
        CommonFansFollowView strip = new CommonFansFollowView(RuntimeEnvironment.getApplication());
        strip.updateFansFollowInfo(strip.getContext(), Arrays.asList(follows, fans), "200009");
        assertEquals(View.VISIBLE, strip.findViewById(R.id.right_red_point).getVisibility());
        tap(strip.findViewById(R.id.tv_right_num)); // the fans page is opened
        strip.updateFansFollowInfo(strip.getContext(), Arrays.asList(follows, fans), "200009");
        assertEquals(View.GONE, strip.findViewById(R.id.right_red_point).getVisibility());
    }

    private static void logIn() throws Exception {
        LoginViewModel login = new LoginViewModel();
        login.sendVerifyCode(PHONE, "", "0", "");
        await(login.getVerifyCodeSentLiveData());
        login.login(PHONE, BackendServer.getStore().state.getAsJsonObject("sent_codes").get(PHONE).getAsString());
        await(login.getLoginSuccessLiveData());
    }

    private static void await(androidx.lifecycle.LiveData<?> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(data.getValue());
    }
}
