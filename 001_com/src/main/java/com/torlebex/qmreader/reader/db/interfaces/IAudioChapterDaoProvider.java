package com.torlebex.qmreader.reader.db.interfaces;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;

import io.reactivex.Observable;

import java.util.List;

/**
 * Stored chapter lists of audio books.
 */
public interface IAudioChapterDaoProvider {

    Observable<Boolean> deleteAudioChapter(String albumId);

    boolean deleteAudioChaptersSync(List<String> albumIds);

    Observable<Boolean> deleteAudioChapter(List<String> albumIds);

    Observable<Boolean> insertAudioChapters(List<AudioChapter> audioChapters);

    Observable<List<AudioChapter>> queryAudioChapter(String albumId);

    Observable<Boolean> updateAudioChapter(String albumId, String chapterId, String chapterName, int chapterIndex,
                                           String freeType, int isListen);

    Observable<Boolean> updateAudioChapters(List<AudioChapter> chapters);
}
