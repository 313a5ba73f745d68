package com.torlebex.qmreader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.waimai.router.core.UriRequest;

import com.qz.backend.BackendServer;
import com.torlebex.qmreader.R;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingRecordTest {

    @Test
    public void readingRecordLinkOpensTheRecordPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UriRequest(activity, "qmread://reader/reading-record").start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadingRecordActivity.class.getName(), next.getComponent().getClassName());

        Activity record = Robolectric.buildActivity(ReadingRecordActivity.class, next).setup().get();
        List<String> shown = new ArrayList<>();
        collect(record.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("阅读记录"));
        assertTrue(shown.contains("浏览记录"));
        assertTrue(shown.indexOf("浏览记录") < shown.indexOf("书架记录"));
        assertTrue(shown.contains("暂无记录"));
    }

    @Test
    public void aReadBookIsListedAndCanBeDeleted() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book);
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, read).setup();
        waitFor(reader.get(), "第1章", true);
        reader.pause().stop().destroy();

        Activity record = Robolectric.buildActivity(ReadingRecordActivity.class).setup().get();
        View title = find(record.getWindow().getDecorView(), waitFor(record, "山海行记", true));
        for (View row = title; row != null && !row.performLongClick(); row = (View) row.getParent()) {
        }
        record.findViewById(R.id.bookshelf_group_fragment_del).performClick();
        record.findViewById(R.id.book_shelf_group_ok).performClick();
        waitFor(record, "山海行记", false);
    }

    public static String waitFor(Activity activity, String text, boolean shown) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            if (texts.contains(text) == shown) {
                return text;
            }
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError(text + (shown ? " not in " : " still in ") + texts);
    }

    public static View find(View view, String text) {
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

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
