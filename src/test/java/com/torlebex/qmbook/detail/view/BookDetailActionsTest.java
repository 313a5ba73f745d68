package com.torlebex.qmbook.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;
import com.torlebex.qmbook.detail.view.widget.BookDetailYoungTitleBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfigManager;
import unnamed.KeyValueStore;
import unnamed.ShareDialog;

/**
 * The book detail page's title bar (opened by its link): share copies the book's title and link,
 * more opens the report page for the book.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActionsTest {
    private BookDetailActivity detail;
    private BookDetailYoungTitleBar titleBar;

    @Before
    public void openDetail() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        detail = BookPages.openLink("freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        BookPages.waitFor(detail, "山海行记");
        titleBar = (BookDetailYoungTitleBar) detail.getTitleBarView();
    }

    @Test
    public void shareCopiesTheBooksTitleAndLink() throws Exception {
        BookPages.tap(titleBar.shareLayout);
        assertTrue(detail.getDialogHelper().isDialogShow(ShareDialog.class));
        BookPages.tap(BookPages.find(detail.getWindow().getDecorView(), "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("《山海行记》http://"));
        assertTrue(copied, copied.endsWith("/share/book/100001"));
    }

    @Test
    public void reportOpensTheReportPageForTheBook() throws Exception {
        KeyValueStore.get(detail, AppConfigManager.STORE_NAME).putString("report_url", "qmread://main/report");
        BookPages.tap(titleBar.moreLayout);
        assertTrue(titleBar.moreDialog.isShowing());
        BookPages.tap((View) BookPages.find(titleBar.moreDialog.getContentView(), detail.getString(unnamed.R.string.book_report)).getParent());
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertNotNull(report);
        assertEquals("qmread://main/report", report.getDataString());
        JSONObject data = new JSONObject(report.getStringExtra("INTENT_REPORT_DATA"));
        assertEquals("100001", data.getString("book_id"));
        assertEquals("山海行记", data.getString("book_title"));
    }
}
