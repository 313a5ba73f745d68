package com.torlebex.qmbook.store.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.adapter.BookStoreTabAdapter;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.DailyPicksItemViewHolder;
import com.torlebex.qmbook.store.view.adapter.viewholder.impl.EditorCommentItemViewHolder;
import com.torlebex.qmbook.store.view.widget.LoadMoreItemView;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The book-store tab's module cards from the back end's sections: the daily picks card, the
 * editor's comment rows and the load-more footer.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreModuleCardsTest {
    private HomeActivity home;

    @Before
    public void openStoreTab() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(1);
    }

    @Test
    public void dailyPicksFeatureTheHottestBookAndItsReadButtonOpensTheReader() throws Exception {
        DailyPicksItemViewHolder picks = (DailyPicksItemViewHolder) holderOfType(BookStoreMapEntity.ITEM_TYPE_DAILY_PICKS);
        assertEquals("《山海行记》", picks.titleText.getText().toString());
        assertEquals(View.VISIBLE, picks.fourBooksView.getVisibility());

        Thread.sleep(600); // past the click guard of any earlier tap
        picks.readButton.performClick();
        KMBook book = (KMBook) readerIntent().getSerializableExtra("INTENT_BOOK_DATA");
        assertEquals("100001", book.getBookId());
    }

    @Test
    public void editorCommentRowReadsTheBestScoredBook() throws Exception {
        EditorCommentItemViewHolder row = (EditorCommentItemViewHolder) holderOfType(BookStoreMapEntity.ITEM_TYPE_EDITOR_COMMENT);
        assertEquals("山海行记", row.titleText.getText().toString());
        assertTrue(row.descText.getText().toString().contains("少年背着旧剑出山"));

        Thread.sleep(600);
        row.readView.performClick();
        KMBook book = (KMBook) readerIntent().getSerializableExtra("INTENT_BOOK_DATA");
        assertEquals("100001", book.getBookId());
    }

    @Test
    public void lastPageEndsInTheNoMoreFooter() throws Exception {
        RecyclerView list = storeList();
        int footer = list.getAdapter().getItemCount() - 1;
        assertEquals(BookStoreTabAdapter.TYPE_FOOTER, list.getAdapter().getItemViewType(footer));
        LoadMoreItemView view = (LoadMoreItemView) holderAt(list, footer).itemView;
        assertEquals(View.VISIBLE, view.noMoreImage.getVisibility());
        assertEquals(View.GONE, view.loadMoreLayout.getVisibility());
    }

    private Intent readerIntent() {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    private RecyclerView.ViewHolder holderOfType(int type) throws Exception {
        RecyclerView list = storeList();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return holderAt(list, i);
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    private RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder;
    }

    /** The shown store page's list, once its rows have come from the back end. */
    private RecyclerView storeList() throws Exception {
        for (int i = 0; i < 100; i++) {
            RecyclerView list = find(home.getWindow().getDecorView());
            if (list != null) {
                return list;
            }
            Thread.sleep(50);
            idle();
        }
        throw new AssertionError("the store showed no rows");
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && view.isShown()
                && ((RecyclerView) view).getAdapter() instanceof BookStoreTabAdapter
                && ((RecyclerView) view).getAdapter().getItemCount() > 1) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
    }
}
