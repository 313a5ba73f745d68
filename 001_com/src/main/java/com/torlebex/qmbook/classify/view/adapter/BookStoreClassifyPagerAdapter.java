package com.torlebex.qmbook.classify.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.classify.view.ClassifyPageFragment;
import com.torlebex.qmbook.store.model.entity.TabEntity;

import java.util.HashMap;
import java.util.List;

/** Pages of the classify tab: one category page per reading-preference tab. */
public class BookStoreClassifyPagerAdapter extends FragmentStatePagerAdapter {
    private final ViewPager viewPager;
    private final List<TabEntity> tabs;
    private final ClassifyPageFragment[] pages;

    public BookStoreClassifyPagerAdapter(Context context, FragmentManager fragmentManager, ViewPager viewPager,
                                         String source, HashMap<String, String> savedData, List<TabEntity> tabs) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.pages = new ClassifyPageFragment[tabs.size()];
    }

    @Override
    public Fragment getItem(int position) {
        if (pages[position] == null) {
            pages[position] = ClassifyPageFragment.newInstance(tabs.get(position).tabType);
        }
        return pages[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof ClassifyPageFragment) {
            pages[position] = (ClassifyPageFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    /** Shows the tab of the given type. */
    public void selectTab(String tabType) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tabType.equals(tabType)) {
                viewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    public void scrollToTop() {
        ClassifyPageFragment page = pages.length == 0 ? null : pages[viewPager.getCurrentItem()];
        if (page != null) {
            page.scrollToTop();
        }
    }
}
