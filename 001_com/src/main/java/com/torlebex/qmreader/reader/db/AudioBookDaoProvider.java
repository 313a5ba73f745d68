/*
 * Wraps the audio book table of the database behind an Observable API: every method except
 * deleteAlbumBookSync packs one DAO call into a Callable and hands it to mTransformer.execute,
 * whose Observable is returned to the caller. Both fields come from BaseDaoProvider, which fetches
 * the database and scheduler in its constructor. Write methods turn the DAO's row count or row ids
 * into a Boolean, so a caller sees true only when the expected rows changed. The bulk insert path
 * also rewrites album update times so books sorted by that time keep a stable order.
 */
package com.torlebex.qmreader.reader.db;

import androidx.lifecycle.LiveData;

import com.torlebex.qmreader.bookinfo.entity.CloudAudioBookInfo;
import com.torlebex.qmreader.reader.db.interfaces.IAudioBookDaoProvider;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class AudioBookDaoProvider extends BaseDaoProvider implements IAudioBookDaoProvider {

    /**
     * The DAO is not touched in this method itself; the lookup by album id happens inside call()
     * whenever mTransformer runs it.
     */
    @Override
    public Observable<AudioBook> queryAudioBook(final String album_id) {
        return mTransformer.execute(new Callable<AudioBook>() {

            @Override
            public AudioBook call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAudioBook(album_id);
            }
        });
    }

    /**
     * Same lookup with the teenager value forwarded to the DAO unchanged as an extra filter.
     */
    @Override
    public Observable<AudioBook> queryAudioBook(final String album_id, final String teenager) {
        return mTransformer.execute(new Callable<AudioBook>() {

            @Override
            public AudioBook call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAudioBook(album_id, teenager);
            }
        });
    }

    /**
     * Synchronous form of deleteAlbumBook, running on the caller's thread. It returns true only
     * when the DAO reports one deleted row per id; for example three ids where one is already gone
     * gives 2 != 3 and false.
     */
    @Override
    public boolean deleteAlbumBookSync(List<String> audioIds) {
        // Null or empty input returns false and no DAO call is made.
        if (audioIds == null || audioIds.isEmpty()) {
            return false;
        }
        int count = mDatabaseRoom.getAudioBookDao().delete(audioIds);
        return count == audioIds.size();
    }

    /**
     * Deferred form of deleteAlbumBookSync with the same rules: false for null or empty input,
     * otherwise true only when the deleted count equals the id count.
     */
    @Override
    public Observable<Boolean> deleteAlbumBook(final List<String> audioIds) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (audioIds == null || audioIds.isEmpty()) {
                    return false;
                }
                int count = mDatabaseRoom.getAudioBookDao().delete(audioIds);
                return count == audioIds.size();
            }
        });
    }


    /**
     * True when at least one row was removed, so clearing an already empty table reports false
     * even though nothing failed.
     */
    @Override
    public Observable<Boolean> deleteAllAlbums() {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                int count = mDatabaseRoom.getAudioBookDao().deleteAllAlbums();
                return count > 0;
            }
        });
    }

    /**
     * Overwrites the book's update time with the current clock before inserting, so a just-added
     * album carries the newest stamp; the caller's object is changed as well. A returned row id of
     * -1 counts as failure.
     */
    @Override
    public Observable<Boolean> insertAudioBook(final AudioBook audioBook) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                audioBook.setAlbumUpdateTime(System.currentTimeMillis());
                long index = mDatabaseRoom.getAudioBookDao().insertAudioBook(audioBook);
                return index != -1;
            }
        });
    }

    /**
     * Bulk insert that first rewrites each book's albumUpdateTime, then inserts the whole list in
     * one DAO call; null or empty input returns false.
     */
    @Override
    public Observable<Boolean> insertAudioBooks(final List<AudioBook> audioBooks) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (audioBooks == null || audioBooks.isEmpty()) {
                    return false;
                } else {
                    long timeNow = System.currentTimeMillis();
                    int i = 0;
                    for (AudioBook audioBook : audioBooks) {
                        // Books without a time get timeNow, which rises by one per position, while
                        // books with a time are pushed back by ten per position. For example at
                        // clock T with times [0, 5000, 5000] the stored values become T, 4990,
                        // 4980.
                        if (audioBook.getAlbumUpdateTime() <= 0) {
                            audioBook.setAlbumUpdateTime(timeNow);
                        } else {
                            audioBook.setAlbumUpdateTime(audioBook.getAlbumUpdateTime() - i * 10);//避免部分数据时间相同，导致排序的时候出现错乱
                        }
                        timeNow++;
                        i++;
                    }

                    long[] indexs = mDatabaseRoom.getAudioBookDao().insertAudioBooks(audioBooks);
                    int count = 0;
                    // Counts row ids other than -1; the batch reports success if at least one row
                    // was written, even when others were not.
                    for (long index : indexs) {
                        if (index != -1) {
                            count++;
                        }
                    }

                    return count != 0;
                }
            }
        });
    }

    /**
     * Inserts the list as given, with no time rewriting, through the DAO's ignore variant; rows
     * reported as -1 are not counted, and true means at least one book was added.
     */
    @Override
    public Observable<Boolean> insertAudioBooksIgnore(final List<AudioBook> audioBooks) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (audioBooks == null || audioBooks.isEmpty()) {
                    return false;
                }

                long[] indexs = mDatabaseRoom.getAudioBookDao().insertAudioBooksIgnore(audioBooks);
                int count = 0;
                for (long index : indexs) {
                    if (index != -1) {
                        count++;
                    }
                }

                return count != 0;
            }
        });
    }

    /**
     * Like insertAudioBooks, including the same DAO insert, but each book keeps the
     * albumUpdateTime it already had, even zero.
     */
    @Override
    public Observable<Boolean> insertAudioBooksIgnoreTime(final List<AudioBook> audioBooks) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (audioBooks == null || audioBooks.isEmpty()) {
                    return false;
                }

                long[] indexs = mDatabaseRoom.getAudioBookDao().insertAudioBooks(audioBooks);
                int count = 0;
                for (long index : indexs) {
                    if (index != -1) {
                        count++;
                    }
                }

                return count != 0;
            }
        });
    }

    @Override
    public Observable<List<String>> queryAllAudioBookIds() {
        return mTransformer.execute(new Callable<List<String>>() {

            @Override
            public List<String> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAllAudioBookIds();
            }
        });
    }

    /**
     * The Callable yields the LiveData holder itself, so the Observable emits that holder once and
     * later row changes reach only its observers.
     */
    @Override
    public Observable<LiveData<List<String>>> queryAllAudioBookIdsOnLiveData() {
        return mTransformer.execute(new Callable<LiveData<List<String>>>() {

            @Override
            public LiveData<List<String>> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAllAudioBookIdsOnLiveData();
            }
        });
    }


    @Override
    public Observable<List<AudioBook>> queryAllAudioBooks() {
        return mTransformer.execute(new Callable<List<AudioBook>>() {

            @Override
            public List<AudioBook> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAllAudioBooks();
            }
        });
    }

    @Override
    public Observable<LiveData<List<AudioBook>>> queryAllAudioBooksOnLiveData() {
        return mTransformer.execute(new Callable<LiveData<List<AudioBook>>>() {

            @Override
            public LiveData<List<AudioBook>> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAllAudioBooksOnLiveData();
            }
        });
    }

    /**
     * modeYoung is forwarded unchanged as the DAO filter value.
     */
    @Override
    public Observable<LiveData<List<AudioBook>>> queryAllYoungAudioBooksOnLiveData(final int modeYoung) {
        return mTransformer.execute(new Callable<LiveData<List<AudioBook>>>() {

            @Override
            public LiveData<List<AudioBook>> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAllYoungAudioBooksOnLiveData(modeYoung);
            }
        });
    }

    /**
     * amount is forwarded unchanged; any limit or ordering comes from the DAO query.
     */
    @Override
    public Observable<List<AudioBook>> queryAmountAudioBooks(final int amount) {
        return mTransformer.execute(new Callable<List<AudioBook>>() {

            @Override
            public List<AudioBook> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAmountAudioBooks(amount);
            }
        });
    }

    @Override
    public Observable<List<AudioBook>> queryAudioBooks(final List<String> album_ids) {
        return mTransformer.execute(new Callable<List<AudioBook>>() {

            @Override
            public List<AudioBook> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAudioBooks(album_ids);
            }
        });
    }

    /**
     * searchWord is passed exactly as received; this method adds no wildcards or trimming.
     */
    @Override
    public Observable<List<AudioBook>> queryAudioBooksLike(final String searchWord) {
        return mTransformer.execute(new Callable<List<AudioBook>>() {

            @Override
            public List<AudioBook> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryAudioBooksLike(searchWord);
            }
        });
    }

    @Override
    public Observable<LiveData<AudioBook>> queryBookOnLiveData(final String book_id) {
        return mTransformer.execute(new Callable<LiveData<AudioBook>>() {

            @Override
            public LiveData<AudioBook> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryBookOnLiveData(book_id);
            }
        });
    }

    @Override
    public Observable<List<AudioBook>> queryGroupAudioBooks(final long group_id) {
        return mTransformer.execute(new Callable<List<AudioBook>>() {

            @Override
            public List<AudioBook> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryGroupAudioBooks(group_id);
            }
        });
    }

    /**
     * modeYoung is forwarded unchanged; the DAO decides which ids come back.
     */
    @Override
    public Observable<List<String>> queryPreTenAudioBookIds(final int modeYoung) {
        return mTransformer.execute(new Callable<List<String>>() {

            @Override
            public List<String> call() throws Exception {
                return mDatabaseRoom.getAudioBookDao().queryPreTenAudioBookIds(modeYoung);
            }
        });
    }

    /**
     * Success only when exactly one row was updated; a result of 0 means no stored row matched the
     * given book.
     */
    @Override
    public Observable<Boolean> updateAudioBook(final AudioBook audioBook) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                int index = mDatabaseRoom.getAudioBookDao().updateAudioBook(audioBook);
                return index == 1;
            }
        });
    }

    /**
     * Moves all listed albums to groupId; true only if the updated count equals the list size, so
     * one id missing from the table makes the whole call report false.
     */
    @Override
    public Observable<Boolean> updateAudioBookGroupId(final List<String> audioIds, final long groupId) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (audioIds == null || audioIds.isEmpty()) {
                    return false;
                }
                int count = mDatabaseRoom.getAudioBookDao().updateAudioBookGroupId(audioIds, groupId);
                return count == audioIds.size();
            }
        });
    }

    /**
     * Writes the latest chapter id, version, over type, total chapter count and update time for
     * one album; true only when exactly one row changed.
     */
    @Override
    public Observable<Boolean> updateAudioBookLastChapterId(final String album_id, final String chapter_id
            , final int version, final int overType, final int totalChapterNum, final long albumUpdateTime) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                int index = mDatabaseRoom.getAudioBookDao().updateAudioBookLastChapterId(album_id, chapter_id
                        , version, overType, totalChapterNum, albumUpdateTime);
                return index == 1;
            }
        });
    }


    /**
     * isOver is passed to the DAO as a String; true only when exactly one album row changed.
     */
    @Override
    public Observable<Boolean> updateAudioBookOverType(final String album_id, final String isOver) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                int index = mDatabaseRoom.getAudioBookDao().updateAudioBookOverType(album_id, isOver);
                return index == 1;
            }
        });
    }

    /**
     * Saves the listening position, read time, progress text and finished flag for one album; true
     * only when exactly one row changed.
     */
    @Override
    public Observable<Boolean> updateAudioBookProgress(final String album_id, final String chapter_id
            , final String chapter_name, final int chapter_index, final long last_read_time,
                                                       final String progress, final int isFinished) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                int index = mDatabaseRoom.getAudioBookDao().updateAudioBookProgress(album_id, chapter_id
                        , chapter_name, chapter_index, last_read_time, progress, isFinished);
                return index == 1;
            }
        });
    }

    /**
     * Bulk update; true only if every book in the list matched a row, for example 4 books with 3
     * updated gives false.
     */
    @Override
    public Observable<Boolean> updateAudioBooks(final List<AudioBook> audioBooks) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (audioBooks == null || audioBooks.isEmpty()) {
                    return false;
                }
                int index = mDatabaseRoom.getAudioBookDao().updateAudioBooks(audioBooks);
                return index == audioBooks.size();
            }
        });
    }

    /**
     * TextUtil.isEmpty guards the list before the DAO call; success needs one updated row per
     * cloud info entry.
     */
    @Override
    public Observable<Boolean> updateAudioBooksCloudInfo(final List<CloudAudioBookInfo> audioBooks) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (TextUtil.isEmpty(audioBooks)) {
                    return false;
                }
                int index = mDatabaseRoom.getAudioBookDao().updateCloudInfo(audioBooks);
                return index == audioBooks.size();
            }
        });
    }

}
