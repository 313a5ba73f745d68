package com.torlebex.qmreader;

import static com.torlebex.qmreader.bookshelf.ui.ReadingRecordTest.find;
import static com.torlebex.qmreader.bookshelf.ui.ReadingRecordTest.waitFor;
import static org.geometerplus.android.fbreader.ReaderMenuTest.tap;
import static org.geometerplus.android.fbreader.ReaderMenuTest.text;
import static org.geometerplus.android.fbreader.ReaderMenuTest.waitUntil;
import static org.geometerplus.android.fbreader.ReaderMenuTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.detail.view.BookDetailActivity;
import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.ui.BookRecordDeleteDialog;
import com.torlebex.qmreader.reader.ui.ReadSettingActivity;
import com.torlebex.qmreader.voice.service.BookVoiceNotificationManager;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.reader.detail.BookDetailFootView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import unnamed.PageAdapter;
import unnamed.RouterManager;

/**
 * Reader jobs run end to end: a text book tapped
 * on the shelf opens in the reader; the detail page's footer adds the book to the shelf and its
 * listen button opens the book in the reader, which hands it to the listening screen; a page
 * bookmarked by pulling it down is listed in the catalog drawer's bookmark tab, and a bookmark's
 * delete dialog that the system rebuilt without its listener closes; the settings panel's
 * top-to-bottom page turn lays the pages on the wallpaper, and the "other settings" screen's wide
 * line space widens the lines the reader lays its pages out with; listening from the reader's listen
 * entrance shows the book's notification, whose pause button pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderEndToEndJobsTest {
    private ActivityController<HomeActivity> home;
    private ActivityController<BookDetailActivity> detail;
    private ActivityController<FBReader> reader;
    private ActivityController<ReadSettingActivity> settings;
    private ActivityController<CommonVoiceActivityV2> listening;
    private ServiceController<VoiceService> service;

    @After
    public void closeScreens() {
        List<KMBook> shelved = ReaderDBHelper.getInstance().getKMBookDBProvider()
                .queryBooks(Collections.singletonList("100001")).blockingFirst();
        if (!shelved.isEmpty()) {
            ReaderDBHelper.getInstance().getKMBookDBProvider().deleteBooks(shelved).blockingFirst();
        }
        if (listening != null) {
            listening.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        if (settings != null) {
            settings.pause().stop().destroy();
        }
        if (reader != null) {
            reader.pause().stop().destroy();
        }
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private FBReader openReader(Intent intent) throws InterruptedException {
        assertEquals(FBReader.class.getName(), intent.getComponent().getClassName());
        reader = Robolectric.buildActivity(FBReader.class, intent).setup();
        final FBReader screen = reader.get();
        waitUntil("the first chapter shows", () -> "第1章".equals(text(screen.findViewById(R.id.reader_chapter_title))));
        return screen;
    }

    private BookDetailFootView openDetailFoot() throws InterruptedException {
        System.setProperty("km.backend", BackendServer.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().openUri(activity, "freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        Intent next = new Intent(shadowOf(activity).getNextStartedActivity())
                .setClassName(activity, BookDetailActivity.class.getName());
        detail = Robolectric.buildActivity(BookDetailActivity.class, next).setup();
        final BookDetailFootView foot = findFoot(detail.get().getWindow().getDecorView());
        waitUntil("the footer holds the book", () -> foot.book != null);
        return foot;
    }

    @Test
    public void aTextBookTappedOnTheShelfOpensInTheReader() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        assertTrue(ReaderDBHelper.getInstance().getKMBookDBProvider().insertBook(book).blockingFirst());
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity shelf = home.get();
        waitFor(shelf, "山海行记", true);
        View cover = find(shelf.getWindow().getDecorView(), "山海行记");
        Thread.sleep(600);
        while (!cover.performClick()) {
            cover = (View) cover.getParent();
        }
        ShadowLooper.shadowMainLooper().idle();
        Intent next = shadowOf(shelf).getNextStartedActivity();
        assertEquals("100001", ((KMBook) next.getSerializableExtra(FBReader.INTENT_BOOK_DATA)).getBookId());
        FBReader screen = openReader(next);
        assertTrue(text(screen.findViewById(R.id.reader_page_progress)).length() > 0);
    }

    @Test
    public void detailFooterAddsTheBookToTheShelf() throws Exception {
        BookDetailFootView foot = openDetailFoot();
        tap(foot.addBookText);
        waitUntil("the footer says added", () -> foot.getContext().getString(R.string.book_detail_added_book2)
                .equals(text(foot.addBookText)));
        assertTrue(ReaderDBHelper.getInstance().getKMBookDBProvider().queryAllBookIds().blockingFirst().contains("100001"));
    }

    @Test
    public void detailFooterListenOpensTheBookInTheListeningScreen() throws Exception {
        BookDetailFootView foot = openDetailFoot();
        tap(foot.listenBookView);
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            opened = shadowOf(detail.get()).getNextStartedActivity();
        }
        assertNotNull(opened);
        FBReader screen = openReader(opened);
        Intent listen = shadowOf(screen).getNextStartedActivity();
        assertNotNull(listen);
        assertEquals(CommonVoiceActivityV2.class.getName(), listen.getComponent().getClassName());
        assertEquals("OPEN_VOICE_MAY_REMAIN_PROGRESS", listen.getStringExtra("VOICE_SOURCE"));
        assertEquals("100001", ((CommonBook) listen.getSerializableExtra(VoiceService.EXTRA_BOOK)).getBookId());
    }

    @Test
    public void aPulledDownBookmarkIsListedInTheCatalogsBookmarkTab() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        // A book no other test bookmarks: bookmarks are kept in the reader's database.
        KMBook book = new KMBook();
        book.setBookId("100003");
        book.setBookType("0");
        book.setBookName("城南旧巷");
        final FBReader screen = openReader(new Intent(RuntimeEnvironment.getApplication(), FBReader.class)
                .putExtra(FBReader.INTENT_BOOK_DATA, book));
        pullDown(screen.findViewById(R.id.reader_pull_down));
        try {
            tap(screen.findViewById(R.id.head_menu_view));
            tap(screen.findViewById(R.id.book_directory));
            final View[] tab = new View[1];
            waitUntil("the catalog's bookmark tab shows", () -> (tab[0] = screen.getWindow().getDecorView()
                    .findViewById(R.id.btn_bookmark)) != null && tab[0].isShown());
            tap(tab[0]);
            final ListView[] marks = new ListView[1];
            waitUntil("one bookmark is listed", () -> (marks[0] = screen.getWindow().getDecorView()
                    .findViewById(R.id.reader_slide_bookmark_list)) != null && marks[0].getAdapter() != null
                    && marks[0].getAdapter().getCount() == 1);
            View row = marks[0].getAdapter().getView(0, null, marks[0]);
            assertNotNull("the bookmark names its chapter", withText(row, "第1章"));
        } finally {
            // the reader's own removal takes the bookmark off the page again
            ((PageAdapter) screen.getViewWidget().getAdapter()).getPageProvider().updateBookmark(false);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void aBookmarkDeleteDialogRebuiltWithoutItsListenerClosesInsteadOfOfferingADeadConfirm() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            BookRecordDeleteDialog.showDeleteDialog(host.get().getSupportFragmentManager(), new BookRecordDeleteDialog.OnDeleteListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            }, "删除书签");
            ShadowLooper.shadowMainLooper().idle();
            assertNotNull(host.get().getSupportFragmentManager().findFragmentByTag(BookRecordDeleteDialog.TAG));
            host.recreate();
            ShadowLooper.shadowMainLooper().idle();
            assertNull("the rebuilt dialog has no listener to delete with",
                    host.get().getSupportFragmentManager().findFragmentByTag(BookRecordDeleteDialog.TAG));
        } finally {
            host.pause().stop().destroy();
        }
    }

    private static void pullDown(View page) {
        long down = SystemClock.uptimeMillis();
        int x = page.getWidth() / 2;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 60; y <= 620; y += 40) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 620, 0));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void settingsPanelsUpDownModeLaysThePagesOnTheWallpaper() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        final FBReader screen = openReader(new Intent(RuntimeEnvironment.getApplication(), FBReader.class)
                .putExtra(FBReader.INTENT_BOOK_DATA, book));
        View strip = screen.findViewById(R.id.reader_bottom_layout);
        View wallpaper = screen.findViewById(R.id.reader_up_down_bg);
        assertEquals(View.GONE, wallpaper.getVisibility());
        tap(screen.findViewById(R.id.head_menu_view));
        tap(screen.findViewById(R.id.reader_menu_settings));
        View panel = screen.findViewById(R.id.read_typeface_layout);
        View sideways = panel.findViewById(R.id.tv_animation_mode_smooth);
        tap(panel.findViewById(R.id.tv_animation_mode_updown));
        try {
            assertTrue(panel.findViewById(R.id.tv_animation_mode_updown).isSelected());
            assertEquals(View.VISIBLE, wallpaper.getVisibility());
            assertEquals(View.VISIBLE, strip.getVisibility());
        } finally {
            tap(sideways);
        }
        assertEquals(View.GONE, wallpaper.getVisibility());
    }

    @Test
    public void otherSettingsWideLineSpaceWidensTheReadersLines() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        final FBReader screen = openReader(new Intent(RuntimeEnvironment.getApplication(), FBReader.class)
                .putExtra(FBReader.INTENT_BOOK_DATA, book));
        final PageProvider pages = ((PageAdapter) screen.getViewWidget().getAdapter()).getPageProvider();
        assertEquals(1.5f, pages.getLineSpacingMultiplier(), 0.001f);
        tap(screen.findViewById(R.id.head_menu_view));
        tap(screen.findViewById(R.id.reader_menu_settings));
        tap(screen.findViewById(R.id.read_typeface_layout).findViewById(R.id.tv_more_setting));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadSettingActivity.class.getName(), started.getComponent().getClassName());
        settings = Robolectric.buildActivity(ReadSettingActivity.class, started).setup();
        try {
            tap(settings.get().findViewById(R.id.btn_font_row_spacing_big));
            assertEquals(1.8f, pages.getLineSpacingMultiplier(), 0.001f);
            waitUntil("the chapter is laid out again", () -> "第1章".equals(text(screen.findViewById(R.id.reader_chapter_title))));
        } finally {
            tap(settings.get().findViewById(R.id.btn_font_row_spacing_middle));
        }
        assertEquals(1.5f, pages.getLineSpacingMultiplier(), 0.001f);
    }

    @Test
    public void listeningFromTheReaderShowsTheBooksNotificationWhosePauseButtonPausesIt() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Application app = RuntimeEnvironment.getApplication();
        FBReader screen = openReader(new Intent(app, FBReader.class).putExtra(FBReader.INTENT_BOOK_DATA, book));
        tap(screen.findViewById(R.id.head_listen_entrance_view));
        Intent listen = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonVoiceActivityV2.class.getName(), listen.getComponent().getClassName());
        listening = Robolectric.buildActivity(CommonVoiceActivityV2.class, listen).setup();
        service = Robolectric.buildService(VoiceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        VoiceService voice = service.get();
        assertTrue(voice.isPlaying());
        Notification shown = shadowOf(voice).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("山海行记", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        Thread.sleep(600);
        app.sendBroadcast(new Intent(BookVoiceNotificationManager.ACTION_PAUSE).setPackage(app.getPackageName()));
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(voice.isPlaying());
    }

    private static BookDetailFootView findFoot(View view) {
        if (view instanceof BookDetailFootView) {
            return (BookDetailFootView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BookDetailFootView found = findFoot(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
