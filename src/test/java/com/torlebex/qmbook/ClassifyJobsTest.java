package com.torlebex.qmbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.classify.view.BookStoreClassifyActivity;
import com.torlebex.qmbook.classify.view.BookStoreClassifyFragment;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.BookStoreTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.BindPhoneManager;

/**
 * The classify page (second level): the store tab's category section carries the back
 * end's link freereader://bookstore_classify, which opens qmread://book/all-classify; the page
 * shows the reading-preference tabs and the back end's categories.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyJobsTest {

    @Before
    public void startBackend() {
        System.setProperty("km.backend", BackendServer.start());
    }

    @Test
    public void storeSectionLinkOpensTheClassifyPageWithItsTabsAndCategories() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(1);
        BookPages.waitFor(home, "玄幻");
        String link = sectionLink(home, "玄幻");
        assertTrue(link, link.startsWith("freereader://bookstore_classify"));

        // what a served row's link does when tapped (PreciousBooksView's titles)
        BindPhoneManager.getInstance().handUri(home, link);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(link + " opened nothing", next);
        String page = home.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(BookStoreClassifyActivity.class.getName(), page);
        BookStoreClassifyActivity classify = Robolectric.buildActivity(BookStoreClassifyActivity.class,
                new Intent(next).setClassName(home, page)).setup().get();

        List<String> shown = BookPages.waitFor(classify, "都市");
        assertTrue(shown.contains("男生"));
        assertTrue(shown.contains("女生"));
        assertTrue(shown.contains("玄幻"));
        BookStoreClassifyFragment fragment = (BookStoreClassifyFragment) classify.getSupportFragmentManager()
                .findFragmentById(unnamed.R.id.fl_container);
        assertEquals(BookStoreClassifyFragment.SOURCE_OTHER, fragment.source);
    }

    /** The link of the section headed by the title, as the store tab's rows hold it. */
    private static String sectionLink(HomeActivity home, String title) {
        Fragment store = home.getSupportFragmentManager().findFragmentById(com.qz.freader.R.id.home_container);
        for (Fragment tab : store.getChildFragmentManager().getFragments()) {
            if (tab instanceof BookStoreTabFragment && ((BookStoreTabFragment) tab).adapter != null) {
                for (BookStoreMapEntity row : ((BookStoreTabFragment) tab).adapter.getData()) {
                    if (row.getSectionHeader() != null && title.equals(row.getSectionHeader().getSection_title())) {
                        return row.getSectionHeader().getJump_url();
                    }
                }
            }
        }
        throw new AssertionError("no section " + title);
    }
}
