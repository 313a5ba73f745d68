package com.torlebex.qmad.qmsdk.gamecenter.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qz.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void showsTheBackendsGameModuleAndGames() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameCenterActivity.start(host, 1, "mine");
        Activity centre = Robolectric.buildActivity(GameCenterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.containsAll(List.of("热门", "消消乐", "象棋")); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            shown.clear();
            collect(centre.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.containsAll(List.of("热门", "消消乐", "象棋")));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
