/*
 * A flow layout limited to two lines by overriding getMaxLine of the base flow layout manager.
 */
package com.torlebex.qmbook.search.view.widget;

import com.torlebex.qmreader.reader.ui.ReaderBaseFlowLayoutManager;

/**
 * 流式布局，最多显示2行
 */

public class SearchHotLayoutManager extends ReaderBaseFlowLayoutManager {

    @Override
    public int getMaxLine() {
        return 2;
    }
}
