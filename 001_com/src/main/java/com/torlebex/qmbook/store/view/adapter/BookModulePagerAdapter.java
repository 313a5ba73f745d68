package com.torlebex.qmbook.store.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.classify.view.ClassifyAllBooksFragment;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;

import java.util.List;

/** Pages of a module list: each tab shows its book list (with its filters). */
public class BookModulePagerAdapter extends FragmentStatePagerAdapter {
    private final ViewPager viewPager;
    private final List<IntentBookCategory> tabs;
    private final ClassifyAllBooksFragment[] pages;

    public BookModulePagerAdapter(ViewPager viewPager, FragmentManager fragmentManager, List<IntentBookCategory> tabs) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.pages = new ClassifyAllBooksFragment[tabs.size()];
    }

    @Override
    public Fragment getItem(int position) {
        if (pages[position] == null) {
            pages[position] = ClassifyAllBooksFragment.newInstance(tabs.get(position), false, tabs.get(position).getType());
        }
        return pages[position];
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    /** Reloads the shown page. */
    public void refresh() {
        ClassifyAllBooksFragment page = pages.length == 0 ? null : pages[viewPager.getCurrentItem()];
        if (page != null && page.isAdded()) {
            page.onLoadData();
        }
    }
}
