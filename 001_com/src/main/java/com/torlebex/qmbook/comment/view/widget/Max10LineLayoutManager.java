package com.torlebex.qmbook.comment.view.widget;

import com.torlebex.qmbook.base.BookStoreBaseFlowLayoutManager;

public class Max10LineLayoutManager extends BookStoreBaseFlowLayoutManager {
    @Override
    public int getMaxLine() {
        return 10;
    }
}
