package com.torlebex.qmreader.reader.db.interfaces;

import com.torlebex.qmservice.reader.entity.BookMark;

import io.reactivex.Observable;

import java.util.List;

/**
 * Bookmarks of the books.
 */
public interface IBookmarkDaoProvider {

    /**
     * Writes the given bookmarks over the stored ones of the same place.
     */
    Observable<Boolean> updateKMBookMarks(List<BookMark> bookMarks);
}
