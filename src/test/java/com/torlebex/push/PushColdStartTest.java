package com.torlebex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.km.app.home.view.LoadingActivity;
import com.torlebex.qmsdk.app.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * A tapped push while the app has no screen open starts the app through its loading page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushColdStartTest {

    @After
    public void forgetTheActivityStack() throws Exception {
        keptStack().set(null, null);
    }

    private static Field keptStack() throws Exception {
        Field kept = AppManager.class.getDeclaredField("instance");
        kept.setAccessible(true);
        return kept;
    }

    @Test
    public void tapWithNoScreenOpenStartsTheLoadingPage() throws Exception {
        // The activity stack registers with this test's application, as the process has one.
        keptStack().set(null, null);
        AppManager.getInstance();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), UmengPushActivity.class)
                .putExtra("payload", "{\"book_id\":\"100001\"}");
        UmengPushActivity push = Robolectric.buildActivity(UmengPushActivity.class, tap).setup().get();

        Intent next = shadowOf(push).getNextStartedActivity();
        assertNotNull("the tap started nothing", next);
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
    }
}
