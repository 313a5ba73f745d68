/*
 * Defines four string constants grouped under the nested DETAIL.SOURCE interface; interface fields
 * are implicitly public static final.
 */
package com.torlebex.qmreader.bridge.bookstore;

public class BSConstants {

    public interface DETAIL {
        interface SOURCE {
            String RECORD = "reading_record";

            String READER = "reader";

            String SHELF = "shelf";

            String PLAYER = "player";
        }
    }
}
