package com.torlebex.qmreader;

/**
 * Constants of the reader.
 */
public class ReaderConstants {
    /**
     * Delay before the catalog drawer slides in, and the extra wait for its content, in ms.
     */
    public static final long CATALOG_DELAY = 300L;
    public static final long CATALOG_EXTRA_DELAY = 100L;

    public static class Config {
        /**
         * The reader's background ("bg_index") before the user picks one: 0, the default paper.
         */
        public static final int DEFAULT_BG_INDEX = 0;
    }

    public static class Anim {
        /**
         * Delay before a panel or dialog is removed after its hide animation, in ms.
         */
        public static final long HIDE_DELAY = 300L;
    }

    public static class RequestCode {
        /**
         * Result of the monthly-ticket page opened from the reader's cover.
         */
        public static final int BOOK_TICKET = 110;
    }
}
