package com.torlebex.qmreader.reader.ui;

import android.content.Context;

/**
 * The chapter tab's adapter of the catalog drawer.
 */
public class ChapterCatalogAdapter extends CatalogAdapter {
    public ChapterCatalogAdapter(Context context, String bookId, int currentChapterIndex, int themeMode) {
        super(context, bookId, currentChapterIndex, themeMode);
    }
}
