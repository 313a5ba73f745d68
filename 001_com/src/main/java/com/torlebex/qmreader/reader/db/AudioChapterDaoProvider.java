/*
 * Exposes the audio chapter DAO through Observables: every method except deleteAudioChaptersSync
 * hands a Callable to mTransformer.execute and returns the resulting Observable. Chapter deletes
 * report success when any row went, not one row per id as the audio book deletes do, since
 * queryAudioChapter shows one album can own a list of chapter rows. Inserts count non -1 row ids,
 * while updates compare the changed-row count with what was asked for.
 */
package com.torlebex.qmreader.reader.db;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;
import com.torlebex.qmreader.reader.db.interfaces.IAudioChapterDaoProvider;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class AudioChapterDaoProvider extends BaseDaoProvider implements IAudioChapterDaoProvider {

    /**
     * Removes every chapter of one album; true when at least one row was deleted, false when the
     * album had no stored chapters.
     */
    @Override
    public Observable<Boolean> deleteAudioChapter(final String album_id) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                int index = mDatabaseRoom.getAudioChapterDao().deleteAudioChapter(album_id);
                return index > 0;
            }
        });
    }


    /**
     * Synchronous form running on the caller's thread; null or empty ids return false without
     * touching the DAO.
     */
    @Override
    public boolean deleteAudioChaptersSync(List<String> albumIds) {
        if (albumIds == null || albumIds.isEmpty()) {
            return false;
        }

        int count = mDatabaseRoom.getAudioChapterDao().deleteAudioChapter(albumIds);

        return count > 0;
    }

    /**
     * Deferred form of deleteAudioChaptersSync with the same rules: false for null or empty ids,
     * true when any chapter row was deleted.
     */
    @Override
    public Observable<Boolean> deleteAudioChapter(final List<String> albumIds) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (albumIds == null || albumIds.isEmpty()) {
                    return false;
                }
                int count = mDatabaseRoom.getAudioChapterDao().deleteAudioChapter(albumIds);

                return count > 0;
            }
        });
    }

    /**
     * True if at least one chapter row id is not -1, so a partly failed batch still reports
     * success.
     */
    @Override
    public Observable<Boolean> insertAudioChapters(final List<AudioChapter> audioChapters) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (audioChapters == null || audioChapters.isEmpty()) {
                    return false;
                }
                long[] indexs = mDatabaseRoom.getAudioChapterDao().insertChapters(audioChapters);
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
    public Observable<List<AudioChapter>> queryAudioChapter(final String album_id) {
        return mTransformer.execute(new Callable<List<AudioChapter>>() {

            @Override
            public List<AudioChapter> call() throws Exception {
                return mDatabaseRoom.getAudioChapterDao().queryAudioChapter(album_id);
            }
        });
    }

    /**
     * True only when exactly one chapter row changed; the count is held in a long but still
     * compared with 1.
     */
    @Override
    public Observable<Boolean> updateAudioChapter(final String album_id, final String chapter_id
            , final String chapter_name, final int chapter_index, final String free_type, final int isListen) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                long index = mDatabaseRoom.getAudioChapterDao().updateAudioChapter(album_id, chapter_id
                        , chapter_name, chapter_index, free_type, isListen);
                return index == 1;
            }
        });
    }

    /**
     * True only when the updated count equals the list size, for example 10 chapters with 9
     * matched rows gives false.
     */
    @Override
    public Observable<Boolean> updateAudioChapters(final List<AudioChapter> chapters) {
        return mTransformer.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (chapters == null || chapters.isEmpty()) {
                    return false;
                }
                long count = mDatabaseRoom.getAudioChapterDao().updateAudioChapters(chapters);
                return count == chapters.size();
            }
        });
    }
}
