package com.torlebex.qmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.geometerplus.android.fbreader.ReaderMenuTest.tap;
import static org.geometerplus.android.fbreader.ReaderMenuTest.text;
import static org.geometerplus.android.fbreader.ReaderMenuTest.waitUntil;
import static org.geometerplus.android.fbreader.ReaderMenuTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmreader.reader.ui.ReadSettingActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.ReaderMenuTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.ReaderSettingsManager;

/**
 * Reader jobs reached from an open book: the reading menu's wallpaper list, whose served (VIP)
 * wallpapers are downloaded from the back end and worn by the reader; the "more settings" screen's
 * volume-key switch, after which the volume keys turn the reader's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    private ActivityController<FBReader> controller;

    @After
    public void closeReader() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private FBReader openBook() throws InterruptedException {
        controller = ReaderMenuTest.openTheBook();
        return controller.get();
    }

    @Test
    public void wallpaperListDownloadsAServedWallpaperAndTheReaderWearsIt() throws Exception {
        final FBReader reader = openBook();
        tap(reader.findViewById(R.id.head_menu_view));
        tap(reader.findViewById(R.id.reader_menu_settings));
        waitUntil("the served wallpapers fill the VIP slots", () -> ReaderSettingsManager.getInstance().getConfig().getWallPaperList().size() > 2);
        tap(reader.findViewById(R.id.wallpaper_bt_more));
        final View[] name = new View[1];
        waitUntil("the list shows the served wallpaper", () -> (name[0] = withText(reader.getWindow().getDecorView(), "星河")) != null);
        View row = (View) name[0].getParent();
        while (row.findViewById(R.id.bg_select) == null) {
            row = (View) row.getParent();
        }
        assertEquals("12KB", text(row.findViewById(R.id.tv_download)));
        tap(row.findViewById(R.id.bg_select));
        waitUntil("the reader wears the downloaded wallpaper",
                () -> "星河".equals(ReaderSettingsManager.getInstance().getConfig().getWallpaper().getName()));
        WallPaper worn = ReaderSettingsManager.getInstance().getConfig().getWallpaper();
        File picture = new File(worn.getPath());
        assertTrue(picture.isFile());
        assertNotNull("the downloaded file is a picture", BitmapFactory.decodeFile(picture.getPath()));
        assertEquals(3, worn.getThemeType());
        ShadowLooper.shadowMainLooper().idle();
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("a guest tries the VIP wallpaper", "正在试用会员背景：星河", ((TextView) toast).getText().toString());
    }

    @Test
    public void moreSettingsVolumeKeySwitchLetsTheVolumeKeysTurnPages() throws Exception {
        final FBReader reader = openBook();
        pressVolumeDown(reader, 5);
        assertEquals("the keys leave the page while the switch is off", "第1章", text(reader.findViewById(R.id.reader_chapter_title)));
        tap(reader.findViewById(R.id.head_menu_view));
        tap(reader.findViewById(R.id.reader_menu_settings));
        tap(reader.findViewById(R.id.read_typeface_layout).findViewById(R.id.tv_more_setting));
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReadSettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ReadSettingActivity> settings = Robolectric.buildActivity(ReadSettingActivity.class, started).setup();
        CompoundButton volumeSwitch = settings.get().findViewById(R.id.sb_other_setting_volumn_turn_page);
        assertFalse(volumeSwitch.isChecked());
        Thread.sleep(600);
        volumeSwitch.performClick();
        assertTrue(volumeSwitch.isChecked());
        settings.pause().stop().destroy();

        for (int i = 0; i < 100 && !"第2章".equals(text(reader.findViewById(R.id.reader_chapter_title))); i++) {
            pressVolumeDown(reader, 1);
        }
        assertEquals("第2章", text(reader.findViewById(R.id.reader_chapter_title)));
    }

    private static void pressVolumeDown(FBReader reader, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
    }
}
