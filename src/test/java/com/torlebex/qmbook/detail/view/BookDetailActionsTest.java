package com.torlebex.qmbook.detail.view;

import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;
import com.torlebex.qmbook.detail.view.widget.BookDetailYoungTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShareDialog;

/**
 * The book detail page's title bar (opened by its link): share copies the book's title and link
 * (its report item: BookReportTest).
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
}
