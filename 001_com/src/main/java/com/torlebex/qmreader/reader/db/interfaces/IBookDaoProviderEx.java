/*
 * Extends IBookDaoProvider with lookups and deletes that take a symbolId instead of a book ID and
 * path. It also adds insert overloads with an isLocalBook flag that separates local files from
 * online books. queryBookSync(symbolId) is the blocking form of queryBook(symbolId).
 */
package com.torlebex.qmreader.reader.db.interfaces;

import androidx.lifecycle.LiveData;

import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;

import java.util.List;

/**
 * 数据接口提供者。
 */
public interface IBookDaoProviderEx extends IBookDaoProvider {


    /**
     * Observable form of the delete; it takes whole KMBook objects, like deleteBooksSync.
     */
    Observable<Boolean> deleteBooks(final List<KMBook> books);

    Observable<KMBook> queryBook(String symbolId);

    Observable<LiveData<KMBook>> queryKMBookOnLiveData(String symbolId);


    /**
     * 添加书籍至书籍 添加进度到云端
     *
     * @param isLocalBook
     * @param aListBook
     * @return
     */
    Observable<Boolean> insertBook(boolean isLocalBook, KMBook aListBook);

    /**
     * 添加书籍至书籍
     *
     * @param isLocalBook
     * @param aListBooks
     * @return
     */
    Observable<Boolean> insertBooks(boolean isLocalBook, List<KMBook> aListBooks);


    KMBook queryBookSync(String symbolId);
}
