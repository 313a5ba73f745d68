package com.torlebex.qmbook.comment.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.comment.view.widget.DialogSimilarTopicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.ReaderNavigator;

@RunWith(RobolectricTestRunner.class)
public class HelpBookTopicsActivityTest {

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    /** The find-book page as the book-friend circle opens it, for tab "1". */
    private static HelpBookTopicsActivity openFindBook() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderNavigator.startFindBookActivity(activity, "1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        next = new Intent(next).setClassName(activity, HelpBookTopicsActivity.class.getName());
        HelpBookTopicsActivity page = Robolectric.buildActivity(HelpBookTopicsActivity.class, next).setup().get();
        waitFor(() -> page.tagLayout.getChildCount() > 0);
        return page;
    }

    @Test
    public void writingATitleShowsTheSimilarTopics() throws Exception {
        HelpBookTopicsActivity page = openFindBook();
        assertEquals("1", page.tabType);
        assertEquals(3, page.tagLayout.getChildCount());

        page.titleEdit.setText("玄幻");
        waitFor(() -> page.similarTopicView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.similarTopicView.getVisibility());
        page.similarTopicView.recyclerView.measure(0, 0);
        page.similarTopicView.recyclerView.layout(0, 0, 1080, 1920);
        DialogSimilarTopicView row = (DialogSimilarTopicView) page.similarTopicView.recyclerView.getChildAt(0);
        assertEquals("求一本升级流的玄幻小说", row.titleView.getText().toString());

        page.similarTopicView.getCloseBtn().performClick();
        assertEquals(View.GONE, page.similarTopicView.getVisibility());
    }

    @Test
    public void aTitleNoTopicHoldsHidesTheList() throws Exception {
        HelpBookTopicsActivity page = openFindBook();
        page.titleEdit.setText("玄幻");
        waitFor(() -> page.similarTopicView.getVisibility() == View.VISIBLE);
        page.titleEdit.setText("都市");
        waitFor(() -> page.similarTopicView.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.similarTopicView.getVisibility());
    }

    @Test
    public void tappingATagChecksItAndTappingAgainUnchecksIt() throws Exception {
        HelpBookTopicsActivity page = openFindBook();
        TextView tag = (TextView) page.tagLayout.getChildAt(1);
        assertEquals("都市", tag.getText().toString());
        Thread.sleep(600); // past the guard against double taps
        tag.performClick();
        assertTrue(tag.isSelected());
        Thread.sleep(600);
        tag.performClick();
        assertEquals(false, tag.isSelected());
    }
}
