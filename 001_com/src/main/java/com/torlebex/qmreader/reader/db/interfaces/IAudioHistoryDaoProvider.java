/*
 * Declares the storage contract for audio listening history keyed by book ID; every method returns
 * an Observable, and every write emits a Boolean result.
 */
package com.torlebex.qmreader.reader.db.interfaces;

import com.torlebex.qmservice.reader.entity.AudioHistory;

import io.reactivex.Observable;

import java.util.List;

public interface IAudioHistoryDaoProvider {
    Observable<Boolean> insertOrUpdateAudioHistory(AudioHistory AudioHistory);

    Observable<List<AudioHistory>> queryAllAudioHistories();

    Observable<AudioHistory> queryAudioHistory(String bookId);

    Observable<Boolean> deleteAudioHistories(List<String> bookIds);

    Observable<Boolean> updateCornerType(String bookId, int cornerType);
}
