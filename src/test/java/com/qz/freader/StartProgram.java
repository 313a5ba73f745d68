package com.qz.freader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.app.home.view.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program under Robolectric as the host does: the application, then the launcher activity (or the link or
 * activity named by -Dlaunch=...), following each activity it starts; prints each activity reached and the texts it
 * shows and writes a PNG of the last screen (-Dscreen=..., default target/screen.png).
 * Run: mvn -q test -Dtest=StartProgram [-Dlaunch=qmread://... | -Dlaunch=full.ActivityName]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCircularReveal.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        System.setProperty("km.backend", System.getProperty("km.backend", com.qz.backend.BackendServer.start()));
        String launch = System.getProperty("launch", "");
        Intent intent;
        if (launch.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class);
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else if (launch.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launch));
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launch));
        }
        Activity last = null;
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> cls = resolve(intent);
            if (cls == null && intent.getData() != null && step == 0) {
                // No activity declares the link: the app's router takes it, as its link handlers do.
                new com.sankuai.waimai.router.core.UriRequest(RuntimeEnvironment.getApplication(), intent.getData()).start();
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                cls = intent == null ? null : resolve(intent);
            }
            if (cls == null) {
                System.out.println("No activity for " + intent);
                break;
            }
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // An activity starts the next one itself (its own shadow), or through the application.
            for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                    && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofMillis(100));
            }
            System.out.println("== Activity: " + cls.getName());
            printTexts(activity.getWindow().getDecorView(), "  ");
            last = activity;
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        if (last != null) {
            writeScreen(last.getWindow().getDecorView(), new File(System.getProperty("screen", "target/screen.png")));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return (Class<? extends Activity>) Class.forName(component.getClassName());
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void writeScreen(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getPath());
    }
}
