/*
 * Limits the reader's cover tag flow layout to one line of tags.
 */
package com.torlebex.qmreader.reader.ui;

/**
 * 封面标签最多展示一行
 *
 */
public class CoverTagFlowLayoutManager extends ReaderBaseFlowLayoutManager {

    @Override
    public int getMaxLine() {
        return 1;
    }


}
