package com.torlebex.qmbook.comment.view.widget;

import com.torlebex.qmreader.reader.ui.ReaderBaseFlowLayoutManager;

/**
 * Supplies 10 as the maximum line count to the reader flow layout manager it extends.
 */
public class Max10LineLayoutManager extends ReaderBaseFlowLayoutManager {
    @Override
    public int getMaxLine() {
        return 10;
    }
}
