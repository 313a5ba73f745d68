package com.torlebex.qmuser.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qz.backend.BackendServer;
import com.sankuai.waimai.router.core.UriRequest;
import com.torlebex.qmuser.view.AppAboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.R;

/**
 * The about screen's update check, through the update service of the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {
    private JsonArray offered;

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
        offered = BackendServer.getStore().list("app_versions").deepCopy();
    }

    @After
    public void restoreVersions() {
        JsonArray versions = BackendServer.getStore().list("app_versions");
        while (versions.size() > 0) {
            versions.remove(0);
        }
        versions.addAll(offered);
    }

    @Test
    public void aNewerVersionShowsTheBadgeAndTheCheckOpensItsPage() throws Exception {
        Activity about = openAbout();
        View badge = about.findViewById(R.id.tv_have_update);
        for (int i = 0; i < 100 && badge.getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        assertEquals(View.VISIBLE, badge.getVisibility());

        about.findViewById(R.id.ll_app_about_check_update).performClick();
        Intent update = null;
        for (int i = 0; i < 100 && update == null; i++) {
            settle();
            update = shadowOf(about).getNextStartedActivity();
        }
        assertNotNull("no update page opened", update);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=" + about.getPackageName(), update.getDataString());
    }

    @Test
    public void withNothingNewerTheCheckSaysThisIsTheNewest() throws Exception {
        for (int i = 0; i < offered.size(); i++) {
            ((JsonObject) BackendServer.getStore().list("app_versions").get(i)).addProperty("version_code", "1");
        }
        Activity about = openAbout();
        about.findViewById(R.id.ll_app_about_check_update).performClick();
        String newest = about.getString(R.string.setting_app_newest_version);
        String shown = null;
        for (int i = 0; i < 100 && !newest.equals(shown); i++) {
            settle();
            shown = ShadowToast.getLatestToast() == null ? null
                    : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        }
        assertEquals(newest, shown);
        assertEquals(View.GONE, about.findViewById(R.id.tv_have_update).getVisibility());
    }

    /** The about screen, opened by its link; the pause keeps the click guard from taking a click as a double one. */
    private static Activity openAbout() throws InterruptedException {
        Thread.sleep(600);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UriRequest(activity, "qmread://user/about").start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppAboutActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AppAboutActivity.class, next).setup().get();
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
    }
}
