package com.torlebex.qmuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.dalsavel.mobad.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.R;
import unnamed.StoragePathUtils;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        deleteTree(FileUtils.getCacheDir(app));
    }

    @Test
    public void clearingTheBookCacheDeletesItsFiles() throws Exception {
        File download = new File(StoragePathUtils.getDownloadPath(app), "book.apk");
        download.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write(new byte[2048]);
        }
        Activity page = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        TextView bookSize = page.findViewById(R.id.clear_book_size_tv);
        waitFor(bookSize, "2KB");

        page.findViewById(R.id.clear_book_cache_item).performClick();
        ShadowLooper.shadowMainLooper().idle();
        TextView content = page.getWindow().getDecorView().findViewById(R.id.common_ui_dialog_content_tv);
        assertEquals("确定清除书籍缓存（2KB）吗？", content.getText().toString());
        page.getWindow().getDecorView().findViewById(R.id.common_ui_dialog_btn_tv_right).performClick();

        waitFor(bookSize, page.getString(R.string.setting_cleared));
        assertFalse(download.exists());
        assertTrue(download.getParentFile().isDirectory());
    }

    @Test
    public void anEmptyAdCacheOnlyTellsSo() throws Exception {
        Activity page = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        waitFor(page.findViewById(R.id.clear_ad_size_tv), page.getString(R.string.setting_cleared));

        page.findViewById(R.id.clear_ad_cache_item).performClick();
        ShadowLooper.shadowMainLooper().idle();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(page.getString(R.string.setting_no_ad_cache), toast.getText().toString());
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals(text, view.getText().toString());
    }
}
