/*
 * Pairs a TOCTree node with an int level. Both fields are public and mutable, and the constructor
 * stores them without checks.
 */
package com.torlebex.qmreader.reader.model.entity;

import org.geometerplus.fbreader.bookmodel.TOCTree;

/**
 * 目录项及其层级
 */
public class CatalogComposite {
    public int hierarchy;
    public TOCTree tocTree;

    public CatalogComposite(int hierarchy, TOCTree tocTree) {
        this.hierarchy = hierarchy;
        this.tocTree = tocTree;
    }
}
