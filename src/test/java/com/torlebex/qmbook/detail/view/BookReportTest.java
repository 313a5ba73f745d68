package com.torlebex.qmbook.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalsavel.reader.webview.ui.DefaultX5WebActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;
import com.torlebex.qmbook.detail.view.widget.BookDetailYoungTitleBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfigManager;
import unnamed.KeyValueStore;

/**
 * The book detail page's report item opens the report web page through the route "main/report",
 * handing it the book to report.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReportTest {
    private BookDetailActivity detail;

    @After
    public void forgetTheReportPage() {
        KeyValueStore.get(RuntimeEnvironment.getApplication(), AppConfigManager.STORE_NAME).putString("report_url", "");
    }

    @Test
    public void reportOpensTheReportWebPageWithTheBook() throws Exception {
        String page = BackendServer.start() + "/report";
        System.setProperty("km.backend", BackendServer.start());
        detail = BookPages.openLink("freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        BookPages.waitFor(detail, "山海行记");
        KeyValueStore.get(detail, AppConfigManager.STORE_NAME).putString("report_url", page);
        BookDetailYoungTitleBar titleBar = (BookDetailYoungTitleBar) detail.getTitleBarView();
        BookPages.tap(titleBar.moreLayout);
        BookPages.tap((View) BookPages.find(titleBar.moreDialog.getContentView(), detail.getString(unnamed.R.string.book_report)).getParent());

        Intent report = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the report item opened nothing", report);
        assertEquals(DefaultX5WebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(page, report.getStringExtra("url"));
        JSONObject data = new JSONObject(report.getStringExtra("EXTRA_REPORT_ILLEGAL"));
        assertEquals("100001", data.getString("book_id"));
        assertEquals("山海行记", data.getString("book_title"));
    }
}
