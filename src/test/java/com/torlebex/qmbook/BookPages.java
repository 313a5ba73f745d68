package com.torlebex.qmbook;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.RouterManager;

/**
 * Opens the book pages as the app does (its links through the app's router) and reads what they
 * show, for the store, detail and book-friend tests.
 */
public final class BookPages {
    private BookPages() {
    }

    /** Follows the link from a plain activity and starts the page the app opens for it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openLink(String link) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(link + " not handled", RouterManager.getInstance().openUri(from, link));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(link + " opened nothing", next);
        String page = next.getComponent() != null ? next.getComponent().getClassName() : null;
        if (page == null) {
            ResolveInfo info = from.getPackageManager().resolveActivity(next, 0);
            assertNotNull("no page for " + next, info);
            page = info.activityInfo.name;
        }
        Class<T> cls = (Class<T>) Class.forName(page);
        return Robolectric.buildActivity(cls, new Intent(next).setClassName(from, page)).setup().get();
    }

    /** Waits until the view shows the text; answers every text it shows then. */
    public static List<String> waitFor(View root, String text) throws InterruptedException {
        List<String> shown = texts(root);
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(50);
            idle();
            shown = texts(root);
        }
        assertTrue(text + " not in " + shown, shown.contains(text));
        return shown;
    }

    public static List<String> waitFor(Activity activity, String text) throws InterruptedException {
        return waitFor(activity.getWindow().getDecorView(), text);
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Taps the view past the double-tap guard (taps within 500 ms of another are dropped). */
    public static void tap(View view) throws InterruptedException {
        assertNotNull("nothing to tap", view);
        Thread.sleep(600);
        view.performClick();
        idle();
    }

    public static void idle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
    }
}
