package com.torlebex.qmreader.reader.ui;

/**
 * The parts of the reading page that are redrawn on their own.
 */
public class ReaderViewRegion {

    public enum Region {
        /**
         * The footer under the text: page progress and battery.
         */
        BOTTOM
    }
}
