package com.torlebex.qmuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.torlebex.qmservice.bookstore.event.RestartBookStoreServiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceInfo;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingTest {
    private final List<Integer> events = new ArrayList<>();

    @After
    public void tearDown() {
        DeviceInfo.getInstance().setPersonalizedBookOpen(true);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RestartBookStoreServiceEvent event) {
        events.add(event.getEventType());
    }

    @Test
    public void eachPermissionRowShowsWhetherItIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        PrivacySettingActivity page = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        assertEquals(page.getString(R.string.setting_push_open), text(page, R.id.privacy_setting_camera_text));
        assertEquals(page.getString(R.string.bookstore_go_to_set), text(page, R.id.privacy_setting_phone_tv));
    }

    @Test
    public void turningOffPersonalizedBooksUpdatesAndThenRestartsTheStore() {
        EventBus.getDefault().register(this);
        ActivityController<PrivacySettingActivity> controller = Robolectric.buildActivity(PrivacySettingActivity.class).setup();
        controller.get().findViewById(R.id.privacy_setting_book_switch).performClick();
        assertFalse(DeviceInfo.getInstance().isPersonalizedBookOpen());
        controller.pause().stop();
        assertEquals(List.of(RestartBookStoreServiceEvent.EVENT_UPDATE, RestartBookStoreServiceEvent.EVENT_RESTART), events);
    }

    private static String text(PrivacySettingActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
