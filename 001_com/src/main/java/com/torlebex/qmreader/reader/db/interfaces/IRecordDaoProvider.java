/*
 * Declares the storage contract for reading-history records (KMBookRecord) keyed by book ID. It
 * covers insert, insert-or-keep, delete, lookup, corner-state update and a query filtered by an
 * update time. Every method returns an Observable.
 */
package com.torlebex.qmreader.reader.db.interfaces;

import com.torlebex.qmservice.reader.entity.KMBookRecord;

import io.reactivex.Observable;

import java.util.List;

public interface IRecordDaoProvider {

    /**
     * Plain insert, as opposed to the insert-or-keep variant below.
     */
    Observable<Boolean> insertBookRecord(final KMBookRecord bookItem);

    /**
     * 已经存在则不对数据表种数据做更新
     * @return
     */
    Observable<Boolean> insertOrUpdateBookRecord(final KMBookRecord bookItem);

    Observable<Boolean> deleteBookRecords(final List<String> books);

    Observable<List<KMBookRecord>> queryAllBookRecords();

    Observable<KMBookRecord> queryBookRecord(final String aBookId);

    /**
     * Stores a corner state for the record identified by book ID and name.
     */
    Observable<Boolean> updateBookRecordCorner(String bookId, String bookName, int mCornerState);

    /**
     * 根据更新时间查询阅读历史
     */
    Observable<List<KMBookRecord>> queryHistoryBooksByUpdated(long updated);
}
