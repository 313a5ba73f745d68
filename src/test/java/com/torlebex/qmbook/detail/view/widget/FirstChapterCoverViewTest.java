package com.torlebex.qmbook.detail.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.detail.model.response.BookDetailResponse;
import com.torlebex.qmbook.detail.view.BookDetailActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.RouterManager;

@RunWith(RobolectricTestRunner.class)
public class FirstChapterCoverViewTest {

    /** The detail page of book 100001, opened by its link, with the book loaded. */
    private static BookDetailActivity openDetail() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().openUri(activity, "freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        Intent next = new Intent(shadowOf(activity).getNextStartedActivity())
                .setClassName(activity, BookDetailActivity.class.getName());
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, next).setup().get();
        for (int i = 0; i < 100 && detail.getBookBean() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        ShadowLooper.shadowMainLooper().idle();
        return detail;
    }

    private static KMBook openedBook(Activity activity) throws Exception {
        Intent reader = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 100 && reader == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            reader = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(reader);
        assertEquals("qmread://reader/read", reader.getDataString());
        return (KMBook) reader.getSerializableExtra(FBReader.INTENT_BOOK_DATA);
    }

    @Test
    public void detailShowsTheFirstChapterAndExpandOpensItInTheReader() throws Exception {
        BookDetailActivity detail = openDetail();
        FirstChapterCoverView preview = detail.firstChapterView;

        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.VISIBLE, preview.paragraph1.getVisibility());
        assertEquals(View.GONE, preview.paragraph2.getVisibility());
        assertEquals("清晨的雾还没散，阿远已经把那柄旧剑擦了第三遍。师父说，剑不在锋利，在于握剑的人知道为什么拔它。",
                preview.paragraph1.getText().toString());
        assertEquals(detail.getString(com.qz.freader.R.string.book_detail_expand_chapter), preview.chapterNextText.getText().toString());

        preview.chapterNextLayout.performClick();
        KMBook book = openedBook(detail);
        assertEquals("100001", book.getBookId());
        assertEquals("10000101", book.getBookChapterId());
    }

    @Test
    public void withoutChapterTextTheRowOpensTheSecondChapter() throws Exception {
        BookDetailActivity detail = openDetail();
        BookDetailResponse.DataBean.BookBean bean = new Gson().fromJson(
                "{\"id\":\"100001\",\"title\":\"t\",\"first_chapter_id\":\"10000101\",\"second_chapter_id\":\"10000102\",\"first_chapter_content\":\" \\n \"}",
                BookDetailResponse.DataBean.BookBean.class);
        FirstChapterCoverView preview = detail.firstChapterView;
        preview.setBookInfoData(BookDetailActivity.toFirstChapter(bean));

        assertEquals(View.GONE, preview.recyclerGroup.getVisibility());
        assertEquals(detail.getString(com.qz.freader.R.string.book_detail_next_chapter), preview.chapterNextText.getText().toString());
        preview.chapterNextLayout.performClick();
        assertEquals("10000102", openedBook(detail).getBookChapterId());
    }
}
