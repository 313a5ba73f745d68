package com.torlebex.qmuser.model.entity;

import java.io.File;

/**
 * One cache of the clear-cache page: its type ("book_cache" or "ad_cache"), the folder it lives
 * in, its size in bytes and that size as shown to the user.
 */
public class CacheRubbishBean {
    private final String type;
    private final File dir;
    private final long size;
    private final String hintSize;

    public CacheRubbishBean(String type, File dir, long size, String hintSize) {
        this.type = type;
        this.dir = dir;
        this.size = size;
        this.hintSize = hintSize;
    }

    public String getType() {
        return type;
    }

    public File getDir() {
        return dir;
    }

    public long getSize() {
        return size;
    }

    public String getHintSize() {
        return hintSize;
    }
}
