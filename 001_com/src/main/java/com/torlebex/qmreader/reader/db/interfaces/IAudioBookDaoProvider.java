/*
 * Declares the storage contract for audio book albums, which are mostly keyed by album ID:
 * queries, inserts, updates, deletes and group moves. Every method but deleteAlbumBookSync returns
 * an RxJava Observable, which emits either the queried data or a Boolean result for writes. The
 * OnLiveData variants emit a LiveData that callers keep observing for later changes instead of a
 * one-shot result. IKMBookDBProvider combines this contract with the other provider interfaces.
 */
package com.torlebex.qmreader.reader.db.interfaces;

import androidx.lifecycle.LiveData;

import com.torlebex.qmreader.bookinfo.entity.CloudAudioBookInfo;
import com.torlebex.qmservice.reader.entity.AudioBook;

import io.reactivex.Observable;

import java.util.List;

/**
 * 数据接口提供者。
 * <p/>
 */
public interface IAudioBookDaoProvider {

    /**
     * 查询所有的有声读物 ，返回LiveData
     * @return
     */
    Observable<LiveData<List<AudioBook>>> queryAllAudioBooksOnLiveData();

    /**
     * 查询少儿化模式下的有声读物 ，返回LiveData
     * @return
     */
    Observable<LiveData<List<AudioBook>>> queryAllYoungAudioBooksOnLiveData(int youngMode);

    /**
     * 查询有声读物，返回LiveData
     * @param albumId
     * @return
     */
    Observable<LiveData<AudioBook>> queryBookOnLiveData(String albumId);


    /**
     * One-shot counterpart of queryAllAudioBooksOnLiveData: it yields the list itself rather than
     * a LiveData to observe.
     */
    Observable<List<AudioBook>> queryAllAudioBooks();

    /**
     * 获取所有 声音书籍 专辑ID
     * @return
     */
    Observable<List<String>> queryAllAudioBookIds();

    /**
     * 获取声音书籍专辑
     * @param albumId
     * @return
     */
    Observable<AudioBook> queryAudioBook(String albumId);

    /**
     * Looks an album up by author and book name instead of by album ID.
     */
    Observable<AudioBook> queryAudioBook(String author, String bookName);

    /**
     * LiveData form of queryAllAudioBookIds, for callers that must react when the set of album IDs
     * changes.
     */
    Observable<LiveData<List<String>>> queryAllAudioBookIdsOnLiveData();

    /**
     * 查询指定个数的有声读物
     * @return
     */
    Observable<List<AudioBook>> queryAmountAudioBooks(int amount);


    /**
     * 获取前面排列的N个专辑ID
     * @param num
     * @return
     */
    Observable<List<String>> queryPreTenAudioBookIds(int num);

    /**
     * The insert and update methods below report their outcome as an emitted Boolean rather than
     * returning it.
     */
    Observable<Boolean> insertAudioBook(AudioBook bookItem);

    Observable<Boolean> insertAudioBooks(List<AudioBook> listBooks);

    Observable<Boolean> insertAudioBooksIgnoreTime(List<AudioBook> listBooks);

    Observable<Boolean> insertAudioBooksIgnore(List<AudioBook> listBooks);

    Observable<Boolean> updateAudioBook(AudioBook bookItem);

    /**
     * Returns its result directly instead of through an Observable, so the outcome is known when
     * the call returns; deleteAlbumBook is the Observable form.
     */
    boolean deleteAlbumBookSync(List<String> albumIds);

    Observable<Boolean> deleteAlbumBook(List<String> albumIds);

    Observable<Boolean> deleteAllAlbums();

    Observable<Boolean> updateAudioBooks(List<AudioBook> listBooks);

    /**
     * Assigns every listed album to the given groupId; queryGroupAudioBooks reads albums back by
     * that same ID.
     */
    Observable<Boolean> updateAudioBookGroupId(List<String> albumIds, long groupId);

    Observable<Boolean> updateAudioBooksCloudInfo(List<CloudAudioBookInfo> list);

    /**
     * 根据专辑 id 集合查询专辑
     * @param albumIds
     * @return
     */
    Observable<List<AudioBook>> queryAudioBooks(final List<String> albumIds);

    /**
     * 模糊查询
     * @param text
     * @return
     */
    Observable<List<AudioBook>> queryAudioBooksLike(final String text);

    /**
     * Stores the last played chapter of an album by both ID and index, together with the list
     * type, history count and duration values.
     */
    Observable<Boolean> updateAudioBookLastChapterId(String albumId,String chapterId,int chapterIndex,
                                                                    int AudioBookListType, int audioHistoryCount,long duration);

    /**
     * Saves the playback position inside a chapter, including the TTS audio info string and
     * position.
     */
    Observable<Boolean> updateAudioBookProgress(String albumId,String chapterId,String chapterName
                                               ,int chapterIndex,long currentPlayTime,String ttsAudioInfo,int ttsAudioPosition);

    Observable<Boolean> updateAudioBookOverType(String albumId, String overType);

    Observable<List<AudioBook>> queryGroupAudioBooks(long groupId);
}
