/*
 * Exposes the audio history DAO through Observables, each method passing one Callable to
 * mTransformer.execute. queryAllAudioHistories also reads the audio book ids so that history
 * entries whose album is on the shelf come back flagged. Writes turn DAO counts or row ids into a
 * Boolean.
 */
package com.torlebex.qmreader.reader.db;

import com.torlebex.qmreader.reader.db.interfaces.IAudioHistoryDaoProvider;
import com.torlebex.qmservice.reader.entity.AudioHistory;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class AudioHistoryDaoProvider extends BaseDaoProvider implements IAudioHistoryDaoProvider {


    /**
     * True only if one history row was removed per id; null or empty input returns false with no
     * DAO call.
     */
    @Override
    public Observable<Boolean> deleteAudioHistories(final List<String> audioIds) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (audioIds == null || audioIds.isEmpty()) {
                    return false;
                }
                long count = mDatabaseRoom.getAudioHistoryDao().deleteAudioHistories(audioIds);
                return count == audioIds.size();
            }
        });
    }

    /**
     * A returned row id of -1 counts as failure.
     */
    @Override
    public Observable<Boolean> insertOrUpdateAudioHistory(final AudioHistory audioHistory) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                long index = mDatabaseRoom.getAudioHistoryDao().insertOrUpdateAudioHistory(audioHistory);
                return index != -1;
            }
        });
    }

    @Override
    public Observable<List<AudioHistory>> queryAllAudioHistories() {
        return mTransformer.execute(new Callable<List<AudioHistory>>() {

            @Override
            public List<AudioHistory> call() throws Exception {
                // Shelf ids are loaded before the history; when the shelf list is null or empty
                // the history is returned untouched.
                List<String> bookShelfIds = mDatabaseRoom.getAudioBookDao().queryAllAudioBookIds();
                List<AudioHistory> historyList = mDatabaseRoom.getAudioHistoryDao().queryAllAudioHistories();
                int size = historyList.size();
                if (bookShelfIds != null && bookShelfIds.size() > 0) {
                    for (int i = 0; i < size; i++) {
                        // Only entries whose album id is on the shelf reach setInShelf, which
                        // therefore always receives true; all other entries keep the flag they
                        // were loaded with. Each contains call scans the list, so the loop costs
                        // history size times shelf size.
                        if (bookShelfIds.contains(historyList.get(i).getAlbumId())) {
                            AudioHistory temp = historyList.get(i);
                            temp.setInShelf(bookShelfIds.contains(temp.getAlbumId()));
                        }
                    }
                }

                return historyList;
            }
        });
    }

    @Override
    public Observable<AudioHistory> queryAudioHistory(final String bookId) {
        return mTransformer.execute(new Callable<AudioHistory>() {

            @Override
            public AudioHistory call() throws Exception {
                return mDatabaseRoom.getAudioHistoryDao().queryAudioHistory(bookId);
            }
        });
    }

    /**
     * True only when exactly one history row was changed.
     */
    @Override
    public Observable<Boolean> updateCornerType(final String bookId, final int cornerType) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                long count = mDatabaseRoom.getAudioHistoryDao().updateCornerType(bookId, cornerType);
                return count == 1;
            }
        });
    }
}
