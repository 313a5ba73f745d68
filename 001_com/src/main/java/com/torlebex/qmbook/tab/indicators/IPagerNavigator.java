package com.torlebex.qmbook.tab.indicators;

/**
 * What a MagicIndicator drives: the pager's scroll and selection.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
