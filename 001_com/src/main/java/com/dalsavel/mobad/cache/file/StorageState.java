package com.dalsavel.mobad.cache.file;

import android.os.Environment;

/**
 * 外部存储状态
 */
public class StorageState {
    private static final StorageState INSTANCE = new StorageState();

    private StorageState() {
    }

    public static StorageState getInstance() {
        return INSTANCE;
    }

    public boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
