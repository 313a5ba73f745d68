/*
 * Two or more reading-record pages are shown with parallel titles, and every edit action (select,
 * delete, select all, edit mode, item count) is forwarded to the fragment at currentPosition. The
 * host must keep currentPosition in step with the visible page through setCurrentPosition. It must
 * also add fragments before the pager asks for counts or titles.
 */
package com.torlebex.qmreader.bookshelf.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torlebex.qmreader.bookshelf.model.EditAdapter;
import com.torlebex.qmreader.bookshelf.ui.ReadingRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class ReadingRecordFragmentAdapter extends FragmentPagerAdapter implements EditAdapter<Void> {

    /**
     * fragments and titles are parallel lists that are only filled together by addFragment, so
     * index i in one matches index i in the other.
     */
    public final List<ReadingRecordFragment> fragments = new ArrayList<>();

    public final List<String> titles = new ArrayList<>();

    /**
     * The forwarding methods read fragments.get(currentPosition) with no bounds check, so this
     * must point at an added fragment before any edit action is called.
     */
    public int currentPosition = 0;

    public ReadingRecordFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void addSelect() {
        fragments.get(currentPosition).addSelect();
    }

    @Override
    public void deleteSelect() {
        fragments.get(currentPosition).deleteSelect();
    }

    @Override
    public int getItemCount() {
        // Reports the count of the current page only, not a total across pages.
        return fragments.get(currentPosition).getItemCount();
    }

    public void addFragment(ReadingRecordFragment fragment, String fragmentTitle) {
        fragments.add(fragment);
        titles.add(fragmentTitle);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getRecordType() {
        // Page 0 gives "browsinghistory"; every other position, for example 1, gives
        // "shelfhistory".
        return currentPosition == 0 ? "browsinghistory" : "shelfhistory";
    }

    /**
     * 是否处于编辑状态
     */
    public boolean isCurrentInEditMode() {
        // With no fragments, or a position past the end, this returns false instead of reading the
        // list.
        if (fragments.size() > currentPosition) {
            ReadingRecordFragment readingRecordFragment = fragments.get(currentPosition);
            return readingRecordFragment != null && readingRecordFragment.isInEditMode();
        }
        return false;
    }

    /**
     * 注册监听事件
     */
    public void registerEditListener(EditStateListener listener) {
        // Only fragments added so far get the listener; a fragment added later needs another call.
        for (ReadingRecordFragment fragment : fragments) {
            fragment.setEditListener(listener);
        }
    }

    @Override
    public Void getSelect() {
        // This adapter exposes no selection value and always returns null.
        return null;
    }

    @Override
    public void selectAll() {
        fragments.get(currentPosition).selectAll();
    }

    /**
     * 设置编辑状态
     *
     * @param inEditMode 是否处于编辑状态
     */
    @Override
    public void setInEditMode(boolean inEditMode) {
        fragments.get(currentPosition).setInEditMode(inEditMode);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void unSelectAll() {
        fragments.get(currentPosition).unSelectAll();
    }

    public interface EditStateListener {

        void onEditStateChanged(boolean editing);

        void onDelete();

        void onSelectAll();

        void onUnselectAll();

    }
}
