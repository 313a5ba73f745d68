package com.torlebex.qmreader.reader.db;

import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;

/**
 * Hands out the reader's database provider, created on first use.
 */
public class ReaderDBHelper {
    private static volatile ReaderDBHelper sInstance;
    private volatile IKMBookDBProvider provider;

    public static ReaderDBHelper getInstance() {
        if (sInstance == null) {
            synchronized (ReaderDBHelper.class) {
                if (sInstance == null) {
                    sInstance = new ReaderDBHelper();
                }
            }
        }
        return sInstance;
    }

    public IKMBookDBProvider getKMBookDBProvider() {
        if (provider == null) {
            synchronized (this) {
                if (provider == null) {
                    provider = new KMBookDBProvider();
                }
            }
        }
        return provider;
    }

    /**
     * The same provider, under the name the text engine asks for.
     */
    public IKMBookDBProvider getBooksDBProvider() {
        return getKMBookDBProvider();
    }
}
