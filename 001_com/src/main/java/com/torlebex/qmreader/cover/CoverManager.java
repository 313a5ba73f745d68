package com.torlebex.qmreader.cover;

/**
 * What the book's cover pages share: the top margin of their content (the screen's top inset),
 * measured once by the first cover page and reused by the others.
 */
public class CoverManager {
    public static int topMargin;
}
