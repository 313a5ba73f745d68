package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmbook.widget.BookStoreTabStripLayout;

/**
 * A header tab of the book store. It is the tab strip's entity (BookStoreTabStripLayout.TabEntity)
 * with the text sizes and colour mode the navigator tabs (QmPagerTab) scale and tint it by, and
 * the key of the page it opens.
 */
public class TabEntity extends BookStoreTabStripLayout.TabEntity {
    /** Text sizes in sp; 0 means the tab's default. */
    public float selectedSize;
    public float normalSize;
    public boolean isWhiteColor;
    /** Page key: "pick", "boy", "girl", "story", "rank" or "classify". */
    public String tabType;

    public TabEntity(boolean isImage, String tabType, String title) {
        super(isImage);
        this.tabType = tabType;
        setTitle(title);
    }
}
