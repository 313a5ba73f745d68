package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.goldcoin.ui.GoldCoinReadingWidget;
import com.torlebex.qmreader.reader.ui.BaseCoverView;
import com.torlebex.qmres.button.SwitchButton;

import org.geometerplus.android.fbreader.popup.MenuPopup;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.ReaderSettingsManager;
import unnamed.ThemedBitmapDrawable;

/**
 * The frame of the reading screen: the book's cover page before its first chapter, the menu's
 * paragraph-comment switches, the wallpaper and slogan strip of up-down pages, the battery level,
 * and the timed reading reward.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderFrameTest {
    private ActivityController<FBReader> controller;

    /**
     * The reader goes, so that the app's list of open screens (AppManager) lets it go too.
     */
    @After
    public void closeBook() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ActivityController<FBReader> openBook() throws InterruptedException {
        controller = ReaderMenuTest.openTheBook();
        return controller;
    }

    @Test
    public void coverPageComesBeforeTheFirstChapter() throws Exception {
        final FBReader reader = openBook().get();
        assertTrue(reader.getViewWidget().turnPage(false));
        waitUntil("the cover shows", () -> reader.getViewWidget().getCurrentView() instanceof BaseCoverView);
        BaseCoverView cover = (BaseCoverView) reader.getViewWidget().getCurrentView();
        assertEquals("山海行记", cover.nameView.getText().toString());
        assertEquals("作者 林舟", cover.authorView.getText().toString());
        assertFalse(reader.getViewWidget().turnPage(false));
        assertTrue(reader.getViewWidget().turnPage(true));
        waitUntil("the first chapter shows again", () -> "第1章".equals(text(reader, R.id.reader_chapter_title)));
    }

    @Test
    public void menuParaCommentSwitchesAreKept() throws Exception {
        FBReader reader = openBook().get();
        reader.showReaderPopup(MenuPopup.ID);
        ShadowLooper.shadowMainLooper().idle();
        View entry = reader.findViewById(R.id.para_switch);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        ShadowLooper.shadowMainLooper().idle();
        SwitchButton bubbles = reader.findViewById(R.id.para_bubble_switch);
        assertTrue(bubbles.isChecked());
        bubbles.setChecked(false);
        assertEquals("0", ReaderSettingsManager.getInstance().getConfig().getParaCommentSwitch());
        SwitchButton chapterEnd = reader.findViewById(R.id.chapter_end_comment_switch);
        chapterEnd.setChecked(!chapterEnd.isChecked());
        assertEquals(chapterEnd.isChecked() ? "1" : "0", ReaderSettingsManager.getInstance().getConfig().getChapterCommentSwitch());
        // the entry toggles the panel
        entry.performClick();
        assertNull(reader.findViewById(R.id.para_bubble_switch));
    }

    @Test
    public void upDownPagesLieOnTheWallpaperWithTheSloganStripUnder() throws Exception {
        FBReader reader = openBook().get();
        View strip = reader.findViewById(R.id.reader_bottom_layout);
        View wallpaper = reader.findViewById(R.id.reader_up_down_bg);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.GONE, wallpaper.getVisibility());
        reader.onAnimationChanged(4);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.VISIBLE, wallpaper.getVisibility());
        assertTrue(wallpaper.getBackground() instanceof ThemedBitmapDrawable);
        reader.onAnimationChanged(2);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.GONE, wallpaper.getVisibility());
    }

    @Test
    public void footerShowsTheBatteryLevel() throws Exception {
        final FBReader reader = openBook().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        waitUntil("57%", () -> "电量 57%".equals(text(reader, R.id.reader_battery)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        waitUntil("a missing level reads as full", () -> "电量 100%".equals(text(reader, R.id.reader_battery)));
    }

    @Test
    public void readingTimeEarnsCoinsShownInTheHeader() throws Exception {
        final FBReader reader = openBook().get();
        final int coinsBefore = coins();
        waitUntil("the coin shows", () -> (coinsBefore + "金币").equals(coinText(reader)));
        // the server asks for a report every 2 ticks of 30 seconds, each worth 5 coins
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(30));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(30));
        waitUntil("the coins grow", () -> (coinsBefore + 10 + "金币").equals(coinText(reader)));
        assertEquals(coinsBefore + 10, coins());
    }

    @Test
    public void leavingTheBookReportsTheTimeReadSoFar() throws Exception {
        final FBReader reader = openBook().get();
        final int coinsBefore = coins();
        waitUntil("the coin shows", () -> (coinsBefore + "金币").equals(coinText(reader)));
        // one tick, short of the 2 the server asks for before a report
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(30));
        assertEquals(coinsBefore, coins());
        controller.pause().stop();
        waitUntil("the tick is reported", () -> coins() == coinsBefore + 5);
        controller.destroy();
        controller = null;
    }

    @Test
    public void readingTimeCountsOnceAfterComingBackToTheBook() throws Exception {
        // the user leaves the book before the reward's switch has answered, and comes back
        controller = Robolectric.buildActivity(FBReader.class, ReaderMenuTest.theBook()).create().start().resume();
        controller.pause().stop();
        final FBReader reader = controller.get();
        final int coinsBefore = coins();
        waitUntil("the coin's state comes", () -> coinText(reader) != null);
        controller.restart().start().resume().visible();
        // half a minute of reading is one tick, short of the 2 the server asks for before a report
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(30));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals(coinsBefore, coins());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(30));
        waitUntil("the coins grow", () -> coins() == coinsBefore + 10);
    }

    /**
     * The coins the back end has given for reading time.
     */
    private static int coins() {
        return BackendServer.getStore().state.getAsJsonObject("timing_reward").get("cn").getAsInt();
    }

    /**
     * The text of the reading coin that the header's holder gets once the reward's state is known.
     */
    private static String coinText(FBReader reader) {
        android.view.ViewGroup holder = reader.findViewById(R.id.head_coin_reward_view);
        return holder.getChildCount() == 0 ? null : ((GoldCoinReadingWidget) holder.getChildAt(0)).descView.getText().toString();
    }

    private static String text(FBReader reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, done.getAsBoolean());
    }
}
