package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.model.CustomFontManager;
import com.torlebex.qmreader.reader.ui.ReadSettingActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.BookCacheManager;
import unnamed.PageAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The reading menu as the user reaches it from an open book: the header's menu button, the
 * settings panel (font size, fonts, auto read, more settings), the catalog drawer and the "more"
 * dialog with the book store's vote entry; and touches on the page: a long press selects the
 * paragraph and its menu copies it, a pull down the page bookmarks it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {
    private ActivityController<FBReader> controller;
    private ActivityController<ReadSettingActivity> settingsController;

    @After
    public void closeScreens() {
        CustomFontManager.getInstance().setCurrentFontPath("");
        BookCacheManager.clearCache();
        if (settingsController != null) {
            settingsController.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private FBReader openBook() throws InterruptedException {
        controller = openTheBook();
        return controller.get();
    }

    /** Opens the stand-in's book 100001 in the reader at its first chapter. */
    public static ActivityController<FBReader> openTheBook() throws InterruptedException {
        ActivityController<FBReader> opened = Robolectric.buildActivity(FBReader.class, theBook()).setup();
        final FBReader reader = opened.get();
        waitUntil("the first chapter shows", () -> "第1章".equals(text(reader.findViewById(R.id.reader_chapter_title))));
        return opened;
    }

    /** The intent that opens the stand-in's book 100001, with the back end started. */
    static Intent theBook() {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        book.setBookAuthor("林舟");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBReader.class);
        intent.putExtra(FBReader.INTENT_BOOK_DATA, book);
        return intent;
    }

    /** Taps the catalog's row that holds the given view. */
    private static void tapCatalogRow(View row) {
        View item = row;
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView list = (ListView) item.getParent();
        int position = list.getPositionForView(item);
        assertTrue(list.performItemClick(item, position, list.getItemIdAtPosition(position)));
    }

    /** The header's menu button opens the reading menu, titled with the book. */
    private View openMenu(FBReader reader) throws InterruptedException {
        tap(reader.findViewById(R.id.head_menu_view));
        View menu = reader.findViewById(R.id.reader_menu_bottom_bar);
        assertNotNull(menu);
        return menu;
    }

    @Test
    public void headerMenuButtonOpensTheMenuOfTheBook() throws Exception {
        FBReader reader = openBook();
        openMenu(reader);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_menu_bottom_bar).getVisibility());
        assertEquals("山海行记", text(reader.findViewById(R.id.reader_menu_title)));
    }

    @Test
    public void settingsPanelStepsTheFontSizeUp() throws Exception {
        FBReader reader = openBook();
        openMenu(reader);
        tap(reader.findViewById(R.id.reader_menu_settings));
        View panel = reader.findViewById(R.id.read_typeface_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        int size = Integer.parseInt(text(panel.findViewById(R.id.tv_size)));
        tap(panel.findViewById(R.id.btn_font_large));
        assertEquals(String.valueOf(size + 1), text(panel.findViewById(R.id.tv_size)));
        tap(panel.findViewById(R.id.btn_font_small));
        assertEquals(String.valueOf(size), text(panel.findViewById(R.id.tv_size)));
    }

    @Test
    public void moreSettingsScreenKeepsTheScreenOffTime() throws Exception {
        FBReader reader = openBook();
        openMenu(reader);
        tap(reader.findViewById(R.id.reader_menu_settings));
        tap(reader.findViewById(R.id.read_typeface_layout).findViewById(R.id.tv_more_setting));
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReadSettingActivity.class.getName(), started.getComponent().getClassName());
        settingsController = Robolectric.buildActivity(ReadSettingActivity.class, started).setup();
        ReadSettingActivity settings = settingsController.get();
        tap(settings.findViewById(R.id.sys_time_thirty));
        String thirty = settings.getString(R.string.reader_bookpop_setting_sys_time_thirty);
        assertEquals(thirty, text(settings.findViewById(R.id.book_screen_close_details)));
        settingsController.pause().stop().destroy();
        settingsController = Robolectric.buildActivity(ReadSettingActivity.class, started).setup();
        assertEquals(thirty, text(settingsController.get().findViewById(R.id.book_screen_close_details)));
    }

    @Test
    public void autoReadPanelStopsAtTheTopSpeed() throws Exception {
        FBReader reader = openBook();
        openMenu(reader);
        tap(reader.findViewById(R.id.reader_menu_settings));
        tap(reader.findViewById(R.id.read_typeface_layout).findViewById(R.id.tv_auto_reader));
        assertTrue(reader.getAutoReadManager().isRunning());
        // while pages turn by themselves the header's menu button opens the auto-read panel
        tap(reader.findViewById(R.id.head_menu_view));
        View panel = reader.findViewById(R.id.ll_type_layout);
        while (panel.findViewById(R.id.btn_font_large) == null) {
            panel = (View) panel.getParent();
        }
        View faster = panel.findViewById(R.id.btn_font_large);
        for (int i = 0; i < 30; i++) {
            faster.performClick();
        }
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("25", text(panel.findViewById(R.id.tv_size)));
        assertEquals(25, reader.getAutoReadManager().getSpeed());
        View toast = ShadowToast.getLatestToast().getView();
        assertNotNull("the top-speed toast shows", withText(toast, "达到最大速度"));
    }

    @Test
    public void catalogOpensTheChosenChapter() throws Exception {
        final FBReader reader = openBook();
        openMenu(reader);
        tap(reader.findViewById(R.id.book_directory));
        final View[] row = new View[1];
        waitUntil("the catalog lists chapter 3", () -> (row[0] = withText(reader.getWindow().getDecorView(), "第3章")) != null);
        tapCatalogRow(row[0]);
        waitUntil("chapter 3 shows", () -> "第3章".equals(text(reader.findViewById(R.id.reader_chapter_title))));
    }

    @Test
    public void catalogOpensTheChapterStillLoadingBehindThePage() throws Exception {
        final FBReader reader = openBook();
        openMenu(reader);
        tap(reader.findViewById(R.id.book_directory));
        final View[] row = new View[1];
        waitUntil("the catalog lists chapter 3", () -> (row[0] = withText(reader.getWindow().getDecorView(), "第3章")) != null);
        // chapter 2 is one page: showing it starts loading chapter 3 behind it, and chapter 3 is
        // chosen before it has come
        assertTrue(reader.getViewWidget().turnPage(true));
        TextView title = reader.findViewById(R.id.reader_chapter_title);
        for (int i = 0; i < 100 && !"第2章".equals(text(title)); i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        assertEquals("第2章", text(title));
        tapCatalogRow(row[0]);
        waitUntil("chapter 3 shows", () -> "第3章".equals(text(title)));
    }

    @Test
    public void moreDialogVoteEntryOpensTheTicketPage() throws Exception {
        final FBReader reader = openBook();
        // the book's switches (comment, reward, vote) come from the book store once the book is open
        waitUntil("the book store's switches came", () -> reader.getBsReaderPresenter().isCommentOpen());
        openMenu(reader);
        tap(reader.findViewById(R.id.reader_menu_more));
        View vote = withText(reader.getWindow().getDecorView(), reader.getString(R.string.reader_book_more_ticket));
        assertNotNull("the vote entry shows", vote);
        shadowOf(reader).clearNextStartedActivities();
        tap((View) vote.getParent());
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("qmread://book/book-ticket", String.valueOf(started.getData()));
    }

    @Test
    public void fontListDownloadsTheChosenFontAndTheReaderTakesIt() throws Exception {
        final FBReader reader = openBook();
        openMenu(reader);
        tap(reader.findViewById(R.id.reader_menu_settings));
        tap(reader.findViewById(R.id.read_typeface_layout).findViewById(R.id.tv_change_type_face));
        final View[] name = new View[1];
        waitUntil("the served fonts are listed", () -> (name[0] = withText(reader.getWindow().getDecorView(), "仿宋")) != null);
        View row = (View) name[0].getParent();
        while (row.findViewById(R.id.bg_select) == null) {
            row = (View) row.getParent();
        }
        final TextView state = row.findViewById(R.id.tv_download);
        assertEquals("2.1M", text(state));
        tap(row.findViewById(R.id.bg_select));
        waitUntil("the font is downloaded", () -> "已下载".equals(text(state)) || CustomFontManager.getInstance().getCurrentFontPath().length() > 0);
        assertEquals(CustomFontManager.fontPath("fangsong"), CustomFontManager.getInstance().getCurrentFontPath());
    }

    @Test
    public void longPressSelectsTheParagraphAndCopiesIt() throws Exception {
        FBReader reader = openBook();
        View page = reader.findViewById(R.id.reader_pull_down);
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 40, 0));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 40, 0));
        CharSequence selected = reader.getViewWidget().getSelectionHelper().getSelectedText();
        assertTrue(selected.length() > 0);
        View copy = reader.findViewById(R.id.copy_text);
        assertNotNull("the selection menu shows", copy);
        Thread.sleep(600);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(selected.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(reader.getViewWidget().getSelectionHelper().isSelecting());
    }

    @Test
    public void pullingThePageDownBookmarksIt() throws Exception {
        FBReader reader = openBook();
        View page = reader.findViewById(R.id.reader_pull_down);
        PageWrapper shown = ((PageAdapter) reader.getViewWidget().getAdapter()).getPageProvider().getCurrentPage();
        assertFalse(shown.isBookmarked());
        long down = SystemClock.uptimeMillis();
        int x = page.getWidth() / 2;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 60; y <= 620; y += 40) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 620, 0));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertTrue(shown.isBookmarked());
        assertEquals(0, reader.getViewWidget().getTop());
    }

    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap after the fast-click guard's half second. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        assertTrue(view.performClick());
        ShadowLooper.shadowMainLooper().idle();
    }

    public static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    public static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, done.getAsBoolean());
    }
}
