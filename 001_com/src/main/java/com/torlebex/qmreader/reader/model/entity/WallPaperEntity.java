/*
 * Pairs a WallPaper with two flags supplied at construction: whether it exists and whether it is
 * local. All three values can be changed later through setters, and nothing here checks that the
 * flags agree with each other.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmreader.reader.config.WallPaper;

public class WallPaperEntity {
    private WallPaper wallPaper;
    private boolean isExist;
    private boolean isLocal;

    public WallPaperEntity(WallPaper wallPaper, boolean isExist, boolean isLocal) {
        this.wallPaper = wallPaper;
        this.isExist = isExist;
        this.isLocal = isLocal;
    }

    public WallPaper getWallPaper() {
        return wallPaper;
    }

    public void setWallPaper(WallPaper wallPaper) {
        this.wallPaper = wallPaper;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}
