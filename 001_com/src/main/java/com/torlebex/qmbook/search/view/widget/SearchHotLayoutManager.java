package com.torlebex.qmbook.search.view.widget;

import com.torlebex.qmbook.base.BookStoreBaseFlowLayoutManager;

/**
 * 流式布局，最多显示2行
 */

public class SearchHotLayoutManager extends BookStoreBaseFlowLayoutManager {

    @Override
    public int getMaxLine() {
        // Passed to the base flow layout as its line cap.
        return 2;
    }
}
