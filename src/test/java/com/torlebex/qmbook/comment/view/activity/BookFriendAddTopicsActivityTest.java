package com.torlebex.qmbook.comment.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.comment.model.entity.BookFriendTopicsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BookFriendAddTopicsActivityTest {

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    private static BookFriendAddTopicsActivity open(ArrayList<BookFriendTopicsEntity.BookFriendTopicItem> selected) throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookFriendAddTopicsActivity.class)
                .putExtra(BookFriendAddTopicsActivity.INTENT_TAB_TYPE, "1")
                .putParcelableArrayListExtra(BookFriendAddTopicsActivity.INTENT_SELECTED_TOPICS, selected);
        BookFriendAddTopicsActivity page = Robolectric.buildActivity(BookFriendAddTopicsActivity.class, intent).setup().get();
        waitFor(() -> page.recommendView.topicAdapter.getCount() > 0);
        return page;
    }

    private static View row(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void aRecommendedTopicTappedGoesBackWithTheChosenOnes() throws Exception {
        ArrayList<BookFriendTopicsEntity.BookFriendTopicItem> selected = new ArrayList<>();
        selected.add(new BookFriendTopicsEntity.BookFriendTopicItem("500009", "旧话题"));
        BookFriendAddTopicsActivity page = open(selected);
        View row = row(page.recommendView.recyclerView);
        assertEquals("求一本升级流的玄幻小说", ((TextView) row.findViewById(R.id.tv_topic_title)).getText().toString());

        Thread.sleep(600); // past the guard against double taps
        row.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ArrayList<BookFriendTopicsEntity.BookFriendTopicItem> result = shadowOf(page).getResultIntent()
                .getParcelableArrayListExtra(BookFriendAddTopicsActivity.INTENT_SELECTED_TOPICS);
        assertEquals(2, result.size());
        assertEquals("500001", result.get(1).getTopic_id());
    }

    @Test
    public void typedWordsShowTheMatchingTopicsAndNoMatchHidesThem() throws Exception {
        BookFriendAddTopicsActivity page = open(new ArrayList<>());
        page.searchBar.editText.setText("玄幻");
        waitFor(() -> page.thinkView.thinkAdapter.getCount() > 0);
        assertEquals(View.VISIBLE, page.thinkView.recyclerView.getVisibility());
        assertEquals("求一本升级流的玄幻小说",
                ((TextView) row(page.thinkView.recyclerView).findViewById(R.id.tv_topic_title)).getText().toString());

        page.searchBar.editText.setText("都市");
        waitFor(() -> page.thinkView.recyclerView.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.thinkView.recyclerView.getVisibility());
    }

    @Test
    public void aTopicAlreadyChosenShowsAddedAndTakesNoTap() throws Exception {
        ArrayList<BookFriendTopicsEntity.BookFriendTopicItem> selected = new ArrayList<>();
        selected.add(new BookFriendTopicsEntity.BookFriendTopicItem("500001", "求一本升级流的玄幻小说"));
        BookFriendAddTopicsActivity page = open(selected);
        View row = row(page.recommendView.recyclerView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_topic_added).getVisibility());

        Thread.sleep(600);
        row.performClick();
        assertEquals(false, page.isFinishing());
    }
}
