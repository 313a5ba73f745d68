/*
 * Serves shelf group fragments to a view pager and relays edit, selection, delete, reload and
 * query calls to the page chosen by currentIndex. Callers add each fragment with its title through
 * addFragment, and setCurrentPosition picks the target page. The fragment and title lists grow in
 * step, so one index reads both. Only fragments added before setEditCallback get its listener.
 * Apart from isCurrentAllSelected, every relay indexes the list directly and so needs currentIndex
 * inside the list.
 */
package com.torlebex.qmreader.bookshelf.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torlebex.qmreader.bookinfo.entity.KMBookGroup;
import com.torlebex.qmreader.bookshelf.model.EditAdapter;
import com.torlebex.qmreader.bookshelf.ui.BookShelfGroupFragment;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架主页的分组页主界面适配器
 */
public class BookshelfGroupActivityAdapter extends FragmentPagerAdapter implements EditAdapter<Void> {

    /**
     * Parallel to fragmentTitles: the fragment and its title are added together by addFragment, so
     * a pager position reads both lists.
     */
    public final List<BookShelfGroupFragment> fragments;
    public final List<String> fragmentTitles;
    /**
     * Index of the page that receives forwarded calls; it starts at 0 and only setCurrentPosition
     * changes it.
     */
    public int currentIndex = 0;

    public BookshelfGroupActivityAdapter(final FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        fragmentTitles = new ArrayList<>();
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(final int position) {
        return fragmentTitles.get(position);
    }

    public void addFragment(final BookShelfGroupFragment fragment, final String title) {
        fragments.add(fragment);
        fragmentTitles.add(title);
    }

    public void updateCurrentGroup(final KMBookGroup group, final boolean isNewGroup) {
        // Throws IndexOutOfBoundsException if currentIndex is not below the number of added
        // fragments, like the other relays here.
        final BookShelfGroupFragment fragment = fragments.get(currentIndex);
        fragment.updateGroup(group, isNewGroup);
    }

    public void reloadCurrentGroup() {
        fragments.get(currentIndex).reload();
    }

    public void refreshCurrentGroup() {
        fragments.get(currentIndex).refresh();
    }

    public CommonBook getCurrentBook() {
        return fragments.get(currentIndex).getCurrentBook();
    }

    public List<KMBookGroup> getCurrentGroups() {
        return fragments.get(currentIndex).getGroups();
    }

    /**
     * 是否全选
     *
     */
    public boolean isCurrentAllSelected() {
        // The only relay that checks the index; it answers false for an out-of-range index or a
        // null fragment rather than throwing.
        if (fragments.size() > currentIndex) {
            BookShelfGroupFragment fragment = fragments.get(currentIndex);
            return fragment != null && fragment.isAllSelected();
        }
        return false;
    }

    public String getHistoryType() {
        // Page 0 maps to "browsinghistory" and every other index to "shelfhistory", so the page
        // order decides the history type.
        if (currentIndex == 0) {
            return "browsinghistory";
        }
        return "shelfhistory";
    }

    /**
     * 设置进入编辑模式
     *
     */
    @Override
    public void setInEditMode(final boolean enableEdit) {
        final BookShelfGroupFragment fragment = fragments.get(currentIndex);
        fragment.setInEditMode(enableEdit);
    }

    /**
     * 全选分组中对应的书籍
     *
     */
    @Override
    public void selectAll() {
        final BookShelfGroupFragment fragment = fragments.get(currentIndex);
        fragment.selectAll();
    }

    public interface EditCallback {
        /**
         * 分组编辑持续选中回调
         *
         */
        void onEditStart();

        /**
         * 当分组中对书进行长按操作
         *
         */
        void onLongPress();

        /**
         * 当对分组中的书点击全选
         *
         */
        void onSelectAll();

        void onSelectChanged(final boolean isSelectAll);
    }

    public void setEditCallback(final EditCallback listener) {
        // Only fragments already in the list get the listener, so all pages must be added before
        // this call.
        for (BookShelfGroupFragment fragment : fragments) {
            fragment.setEditCallback(listener);
        }
    }

    /**
     * 设置当前分组
     *
     */
    public void setCurrentGroup(KMBookGroup currentGroup) {
        BookShelfGroupFragment fragment = fragments.get(currentIndex);
        fragment.setGroup(currentGroup);
    }

    public void setCurrentPosition(int position) {
        // Stored without a range check; later relays use it as a list index.
        currentIndex = position;
    }

    /**
     * 全不选分组中对应的书籍
     *
     */
    @Override
    public void unSelectAll() {
        final BookShelfGroupFragment fragment = fragments.get(currentIndex);
        fragment.unSelectAll();
    }

    @Override
    public int getItemCount() {
        return fragments.get(currentIndex).getItemCount();
    }

    @Override
    public void deleteSelect() {
        final BookShelfGroupFragment fragment = fragments.get(currentIndex);
        fragment.deleteSelect();
    }

    @Override
    public Void getSelect() {
        // The selection type is Void, so there is no selection to hand back here, and addSelect
        // below does nothing.
        return null;
    }

    @Override
    public void addSelect() {
    }
}
