/*
 * Declares the storage contract for reader books (KMBook), looked up by book ID combined with a
 * book type or a file path. Most methods return an RxJava Observable that emits the data or a
 * Boolean write result. Methods ending in Sync return their value directly and are the blocking
 * counterparts of Observable queries. The OnLiveData and LiveData variants hand back a LiveData
 * that stays observable after the call. IBookDaoProviderEx extends this contract with
 * symbolId-based lookups.
 */
package com.torlebex.qmreader.reader.db.interfaces;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import com.torlebex.qmreader.bookinfo.entity.CloudKMBookInfo;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;

import java.util.List;

/**
 * 数据接口提供者。
 * <p/>
 */
public interface IBookDaoProvider {

    /**
     * 查询所有的书籍 ，返回LiveData
     * @return
     */
    Observable<LiveData<List<KMBook>>> queryAllBooksOnLiveData();

    /**
     * 查询少儿化模式下的书籍 ，返回LiveData
     * @return
     */
    Observable<LiveData<List<KMBook>>> queryAllYoungBooks();

    /**
     * Blocking form of a bounded query: returns at most the requested amount of books directly.
     */
    List<KMBook> queryAmountBooksSync(int amount);

    Observable<Boolean> insertBook(final KMBook bookItem);

    /**
     * Imports local files by path and only reports success; the Uri overload below emits the
     * created KMBook instead.
     */
    Observable<Boolean> insertLocalBook(final List<String> filePaths);

    Observable<KMBook> insertLocalBook(Uri uri);

    Observable<Boolean> updateBook(final KMBook bookItem);

    Observable<Boolean> updateBookDownloadState(final String bookId, String bookName, int downloadState);

    /**
     * Two lookups share this name: one filters by book type, the other fetches the listed book
     * IDs.
     */
    Observable<List<KMBook>> queryBooks(int bookType);

    Observable<List<KMBook>> queryBooks(final List<String> aBookIds);

    /**
     * A book ID alone does not identify a book here; it is paired with either a book type or a
     * file path.
     */
    Observable<KMBook> queryBook(final String bookId, int bookType);

    Observable<KMBook> queryBook(final String bookId, String bookPath);

    /**
     * Blocking counterpart of queryBook(bookId, bookType).
     */
    KMBook queryBookSync(String bookId, int bookType);

    /**
     * 模糊查询
     * @param text
     * @return
     */
    Observable<List<KMBook>> queryBooksLike(final String text);
    /**
     * Blocking counterpart of queryBooksLike.
     */
    List<KMBook> queryBooksLikeSync(final String text);
    /**
     * 获取所有书籍ID
     * @return
     */
    Observable<List<String>> queryAllBookIds();

    /**
     * 获取所有在线书籍ID
     * @return
     */
    Observable<List<String>> queryAllOnlineBookIds();

    /**
     * 获取书籍，使用Livedata返回
     * @return
     */
    Observable<LiveData<List<String>>> queryAllBookIdsOnLiveData();

    /**
     * Two LiveData lookups both take a book ID plus a path.
     */
    Observable<LiveData<KMBook>> queryKMBookOnLiveData(String bookId, String bookPath);

    Observable<LiveData<KMBook>> queryBookLiveData(final String bookId, final String bookPath);


    Observable<List<KMBook>> queryAllBooks();

    /**
     * 查询删除的bookshelf接口
     * @return
     */
    Observable<List<KMBook>> queryAllTypeBooks(String types);

    /**
     * Deletes by the list of IDs produced for the types selected in queryAllTypeBooks.
     */
    Observable<Boolean> deleteAllTypeBooks(List<String> bookId);
    /**
     * 删除所有书籍
     * @return
     */
    Observable<Boolean> deleteAllBooks();

    /**
     * 查询分组书籍
     * @return
     */
    Observable<List<KMBook>> queryGroupBooks(long groupId);

    /**
     * 查询阅读时间小于某个时间默认书籍
     * @return
     */
    Observable<List<KMBook>> queryBookReadBefore(long lastReadingTime);

    /**
     * 更新阅读进度
     * @return
     */
    Observable<Boolean> updateBookProgress(final KMBook bookItem);

    /**
     * 更新同步阅读样式
     * @return
     */
    Observable<Boolean> updateBookSyncDate(final String bookId, final String fontSize, final String fontFamily);

    /**
     * 添加书籍至书架
     * @return
     */
    Observable<Boolean> insertBooks(final List<KMBook> aListBooks);

    /**
     * 同步删除数据库中的书籍symbolId为null的为本地数据不做删除
     *
     * @param books
     * @return boolean 是否成功
     */
    boolean deleteBooksSync(final List<KMBook> books);

    /**
     * The corner updates come in two forms: one for KMBook lists and one for AudioBook lists.
     */
    Observable<Boolean> updateBooksCorner(final List<KMBook> aListBooks);
    Observable<Boolean> updateAudioBooksCorner(final List<AudioBook> aListBooks);
    /**
     * Takes the whole KMBook and stores its last chapter ID.
     */
    Observable<Boolean> updateBookLastChapterId(final KMBook bookItem);

    Observable<Boolean> updateBookVoiceId(String bookId, String voiceId);

    Observable<Boolean> updateBookOverType(String bookId, String bookName, int bookOverType);

    /**
     * Blocking path lookups: all file paths for one book ID, or for every stored book.
     */
    List<String> queryBookPathsSync(String bookId);

    List<String> queryAllBookPathsSync();

    /**
     * Reverse lookup from a file path to its book.
     */
    Observable<KMBook> queryBookForPath(String bookPath);

    List<String> queryAllBookIdsSync();

    /**
     * 查询最近浏览的书籍ID
     * @return
     */
    Observable<String> queryPreTenBookIds(final int num);

    /**
     * Returns books whose updated value matches the given timestamp argument.
     */
    Observable<List<KMBook>> queryBooksByUpdated(long updated);

    /**
     * 同步本地书籍至书籍
     *
     * @param books*/
    Observable<Boolean> insertBooksWithStamp(final List<KMBook> books);

    /**
     * 忽略相同主键.
     *
     * @param books
     * @return
     */
    Observable<Boolean> insertBookIgnore(final List<KMBook> books);

    //云端同步接口
    Observable<Boolean> updateCloudInfos(List<CloudKMBookInfo> list);
}
