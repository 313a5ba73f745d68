package com.torlebex.qmbook.store.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.km.app.basic.HomeBasicActivity;
import com.km.app.home.view.HomeYoungActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.BookPages;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.model.entity.TabEntity;
import com.torlebex.qmbook.store.view.adapter.BookStoreTabAdapter;
import com.torlebex.qmbook.tab.QmImagePagerTab;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.DeviceInfo;
import unnamed.GenderPreferenceHelper;

/**
 * The store as each home shows it: the gender choice card of the standard store, the young-mode
 * store and the basic-mode store; the header's image tab; and the sign-in row over the bookshelf.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeModesTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @After
    public void leaveYoungAndBasicMode() {
        DeviceInfo.getInstance().setYoungMode(RuntimeEnvironment.getApplication(), 0);
        DeviceInfo.getInstance().setBasicModel(false);
        DeviceInfo.getInstance().basicModelCache = null;
        GenderPreferenceHelper.setGenderSelected(false);
    }

    @Test
    public void genderChoiceOpensTheChosenChannelAndIsNotAskedAgain() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(1);
        BookStoreFragment store = storeTab(home);
        assertEquals(View.VISIBLE, store.preferenceSelectView.getVisibility());

        BookPages.tap(store.preferenceSelectView.girlDefaultImage);
        assertEquals(2, store.viewPager.getCurrentItem());
        assertTrue(GenderPreferenceHelper.isGenderSelected());
        Thread.sleep(100);
        org.robolectric.shadows.ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, store.preferenceSelectView.getVisibility());

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        again.selectTab(1);
        assertEquals(View.GONE, storeTab(again).preferenceSelectView.getVisibility());
    }

    @Test
    public void youngStoreAddsTheHighScoreBooksBeforeItsLastRow() throws Exception {
        DeviceInfo.getInstance().setYoungMode(RuntimeEnvironment.getApplication(), 1);
        HomeYoungActivity home = Robolectric.buildActivity(HomeYoungActivity.class).setup().get();
        home.selectTab(1);
        BookStoreFragment store = storeTab(home);
        List<String> shown = BookPages.waitFor(home, "山海行记");
        assertEquals(1, store.viewPager.getAdapter().getCount());
        assertFalse(shown.contains("男生"));
        assertEquals(View.GONE, store.preferenceSelectView.getVisibility());

        RecyclerView list = storeList(home.getWindow().getDecorView());
        BookStoreTabAdapter adapter = (BookStoreTabAdapter) list.getAdapter();
        int pageRows = adapter.getData().size();
        list.scrollBy(0, 10000);
        for (int i = 0; i < 100 && adapter.getData().size() == pageRows; i++) {
            Thread.sleep(50);
            BookPages.idle();
        }
        List<BookStoreMapEntity> rows = adapter.getData();
        assertEquals(pageRows + 4, rows.size());
        assertEquals(BookStoreMapEntity.ITEM_TYPE_EDITOR_COMMENT, rows.get(rows.size() - 1).getItemType());
        assertEquals("山海行记", rows.get(pageRows - 1).getBook().getTitle());
        assertEquals("城南旧巷", rows.get(pageRows).getBook().getTitle());
    }

    @Test
    public void basicStoreListsTheBooksAndATapOpensTheReader() throws Exception {
        DeviceInfo.getInstance().setBasicModel(true);
        HomeBasicActivity home = Robolectric.buildActivity(HomeBasicActivity.class).setup().get();
        List<String> shown = BookPages.waitFor(home, "云外灯火");
        assertTrue(shown.indexOf("山海行记") < shown.indexOf("晚风与你"));
        assertTrue(shown.indexOf("晚风与你") < shown.indexOf("云外灯火"));

        View title = BookPages.find(home.getWindow().getDecorView(), "晚风与你");
        View row = title;
        while (row.getId() != com.qz.freader.R.id.content_layout) {
            row = (View) row.getParent();
        }
        BookPages.tap(row);
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertNotNull(reader);
        assertEquals("100004", ((KMBook) reader.getSerializableExtra("INTENT_BOOK_DATA")).getBookId());
    }

    @Test
    public void imageTabShowsItsRedPointBesideTheIcon() {
        TabEntity entity = new TabEntity(true, "story", "故事");
        entity.setShowReadPoint(true);
        QmImagePagerTab tab = new QmImagePagerTab(RuntimeEnvironment.getApplication());
        tab.bindTabEntity(entity);
        tab.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 300, 100);
        assertEquals(View.VISIBLE, tab.redPoint.getVisibility());
        assertTrue(tab.redPoint.getLeft() > (tab.titleImage.getLeft() + tab.titleImage.getRight()) / 2);
        assertTrue(tab.redPoint.getTop() > 0 && tab.redPoint.getTop() < tab.titleImage.getBottom());
    }

    @Test
    public void shelfSignRowAsksAGuestToLogIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<String> shown = BookPages.waitFor(home, "登录后签到领金币");
        assertTrue(shown.contains("签到"));
    }

    @Test
    public void shelfSignRowThatFailedToLoadReloadsOnATap() throws Exception {
        String backend = System.getProperty("km.backend");
        System.setProperty("km.backend", "http://127.0.0.1:1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BookPages.waitFor(home, "数据异常，点击刷新");

        System.setProperty("km.backend", backend);
        BookPages.tap((View) BookPages.find(home.getWindow().getDecorView(), "数据异常，点击刷新").getParent());
        BookPages.waitFor(home, "登录后签到领金币");
    }

    private static RecyclerView storeList(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof BookStoreTabAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = storeList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static BookStoreFragment storeTab(HomeActivity home) {
        return (BookStoreFragment) home.getSupportFragmentManager().findFragmentById(com.qz.freader.R.id.home_container);
    }
}
