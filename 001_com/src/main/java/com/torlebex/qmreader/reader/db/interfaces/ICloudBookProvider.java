/*
 * Declares the storage contract for pending bookshelf changes (CloudBook). Single entries are
 * addressed by the pair of book ID and author, not by book ID alone. Changes can be queried once
 * or as LiveData, inserted, updated, renamed into groups, timestamped and deleted. Every method
 * returns an Observable; writes emit a Boolean.
 */
package com.torlebex.qmreader.reader.db.interfaces;

import androidx.lifecycle.LiveData;

import com.torlebex.qmreader.bookinfo.entity.CloudBook;

import io.reactivex.Observable;

import java.util.List;

/**
 * 书架
 */
public interface ICloudBookProvider {

    Observable<LiveData<List<CloudBook>>> queryAllBookShelfChangesOnLiveData();

    Observable<List<CloudBook>> queryAllBookShelfChanges();

    /**
     * The bookId plus author pair is the key used by the single-entry lookup, the operate-time
     * update and the delete.
     */
    Observable<CloudBook> queryBookShelfChange(String bookId, String author);

    Observable<Boolean> insertBookshelfChange(CloudBook bookshelfBook);

    Observable<Boolean> insertBookshelfChanges(List<CloudBook> books);

    Observable<Boolean> updateBookshelfChanges(CloudBook cloudBook);

    Observable<Boolean> updateBookshelfGroupName(String newGroupName , String newGroupName2, String id, long groupId);

    Observable<Boolean> updateBookshelfOperateTime(String bookId, String author, long operate_time);


    /**
     * Applies one group name and groupId to every listed book ID in a single call.
     */
    Observable<Boolean> updateGroupNames(List<String> bookIds, String name, long groupId);

    Observable<Boolean> updateCloudBooks(List<CloudBook> aListBooks);

    Observable<Boolean> deleteBookshelfChanges(String bookId, String author);

    /**
     * Deletes the listed entries; deleteAllBookshelfChanges clears every entry.
     */
    Observable<Boolean> deleteBookshelfChangeList(List<CloudBook> list);

    Observable<Boolean> deleteAllBookshelfChanges();
}
