/*
 * Supplies the two pages of the local import screen. Position 0 is the smart import list and
 * position 1 is the phone directory browser, each a LocalImportFragment created with its position
 * as its channel. getItem creates each page once and keeps it in the fragments array, so later
 * calls return the same instance.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class LocalImportFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The number of titles sets both the page count and the size of the fragment cache.
     */
    public static String[] TITLES = {"智能导书", "手机目录"};
    public Fragment[]     fragments;

    public LocalImportFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new Fragment[TITLES.length];
    }

    @Override
    public Fragment getItem(int position) {
        if (null != fragments && null != fragments[position]) {
            return fragments[position];
        } else {
            Fragment fragment = LocalImportFragment.newInstance(position);
            if (null == fragments) {
                fragments = new Fragment[TITLES.length];
            }
            fragments[position] = fragment;
            return fragment;
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

}
