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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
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
