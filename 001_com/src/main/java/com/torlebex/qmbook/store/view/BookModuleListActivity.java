/*
 * Hosts a tab strip above a ViewPager of book-module pages. inject reads an IntentBookCategory
 * from the "INTENT_BOOK_MODULE_DATA" extra and takes the shared BookModuleRepository. onCreate
 * then wires listeners and subscribes to the repository's tab list. onLoadData requests tabs for
 * the category's page type and tab, and each emitted tab list rebuilds the pager adapter and
 * rebinds the strip. initView and observeTabs use titleBar, viewPager and moduleViewModel, so they
 * depend on createSuccessView and inject having run before them.
 */
package com.torlebex.qmbook.store.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.store.view.adapter.BookModulePagerAdapter;
import com.torlebex.qmbook.widget.KMStripTitleBar;
import com.torlebex.qmbook.widget.KMTabStripLayout;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;

import java.util.List;

import unnamed.R;
import unnamed.BookModuleRepository;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(host = "book", path = "/module")
public class BookModuleListActivity extends BaseBookActivity {

    public BookModulePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public KMStripTitleBar titleBar;
    public BookModuleRepository moduleViewModel;
    public IntentBookCategory bookCategory;

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    public View createSuccessView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_book_module_list, null);
        titleBar = contentView.findViewById(R.id.book_section_navigation);
        viewPager = contentView.findViewById(R.id.book_section_view_pager);
        // The selected tab's text is colored standard_font_222; the strip layout set up here is
        // the one later bound to the pager in observeTabs.
        titleBar.getTitleBarStripLayout().setSelectedTabTextColor(getResources().getColor(R.color.standard_font_222));
        return contentView;
    }

    public final void initView() {
        titleBar.getTitleBarStripLayout().setOnItemClickCallBack(new KMTabStripLayout.ItemClickListener() {
            @Override
            public void onItemClickCallBack(int postion) {
                KMAdLogCat.d(String.format("position = %1s", postion));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes true for every page except the first, so the sliding pane is left open
                // only on page 0.
                setCloseSlidingPane(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void inject() {
        // An exception from either call is swallowed and leaves the fields unset; onLoadData then
        // returns early because bookCategory is null.
        try {
            bookCategory = getIntent().getParcelableExtra("INTENT_BOOK_MODULE_DATA");
            moduleViewModel = BookModuleRepository.getInstance();
        } catch (Exception ignored) {
        }
    }

    public void refreshAdapter() {
        // Nothing is refreshed until the first tab list has created the pager adapter.
        if (viewPager != null && pagerAdapter != null) {
            pagerAdapter.refresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        observeTabs();
    }

    @Override
    public void onLoadData() {
        // With no category or page type the load status is left unchanged; otherwise it is set to
        // SUCCESS before the tabs arrive, so the content view shows while the repository loads.
        if (bookCategory == null || TextUtils.isEmpty(bookCategory.getPageType())) {
            return;
        }
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        moduleViewModel.loadTabs(bookCategory.getPageType(), bookCategory.getTab());
    }

    public final void observeTabs() {
        moduleViewModel.getTabsLiveData().observe(this, new Observer<List<IntentBookCategory>>() {
            @Override
            public void onChanged(@Nullable List<IntentBookCategory> bookStoreBookRoom) {
                // A fresh adapter is built on every emission from the pager, the fragment manager
                // and the list as received, even if the list is null.
                pagerAdapter = new BookModulePagerAdapter(viewPager, BookModuleListActivity.this.getSupportFragmentManager(), bookStoreBookRoom);
                viewPager.setAdapter(pagerAdapter);
                titleBar.getTitleBarStripLayout().setViewPager(viewPager);
            }
        });
    }
}
