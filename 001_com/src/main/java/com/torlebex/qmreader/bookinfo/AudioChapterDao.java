package com.torlebex.qmreader.bookinfo;

import com.google.gson.Gson;
import com.torlebex.qmreader.bookinfo.entity.AudioChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter lists of audio books, in chapter order.
 */
public class AudioChapterDao {
    private static final String[] COLUMNS = {"album_id", "chapter_id", "chapter_index", "json"};
    private final RowDao rowDao;
    private final Gson gson = new Gson();

    public AudioChapterDao(RowDao rowDao) {
        this.rowDao = rowDao;
    }

    public int deleteAudioChapter(String albumId) {
        return rowDao.delete(DatabaseRoom.TABLE_AUDIO_CHAPTER, "album_id = ?", albumId);
    }

    public int deleteAudioChapter(List<String> albumIds) {
        int count = 0;
        for (String albumId : albumIds) {
            count += deleteAudioChapter(albumId);
        }
        return count;
    }

    public long[] insertChapters(List<AudioChapter> chapters) {
        long[] rowIds = new long[chapters.size()];
        for (int i = 0; i < rowIds.length; i++) {
            AudioChapter chapter = chapters.get(i);
            rowIds[i] = rowDao.insert(DatabaseRoom.TABLE_AUDIO_CHAPTER, "REPLACE", COLUMNS,
                    new Object[]{chapter.getAlbumId(), chapter.getChapterId(), chapter.getChapterIndex(), gson.toJson(chapter)});
        }
        return rowIds;
    }

    public List<AudioChapter> queryAudioChapter(String albumId) {
        List<AudioChapter> result = new ArrayList<>();
        for (String json : rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_CHAPTER, "album_id = ?", "chapter_index", albumId)) {
            result.add(gson.fromJson(json, AudioChapter.class));
        }
        return result;
    }

    public long updateAudioChapter(String albumId, String chapterId, String chapterName, int chapterIndex,
                                   String freeType, int isListen) {
        List<String> rows = rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_CHAPTER, "album_id = ? AND chapter_id = ?", null,
                albumId, chapterId);
        if (rows.isEmpty()) {
            return 0;
        }
        AudioChapter chapter = gson.fromJson(rows.get(0), AudioChapter.class);
        chapter.setChapterName(chapterName);
        chapter.setChapterIndex(chapterIndex);
        chapter.setFreeType(freeType);
        chapter.setIsListen(isListen);
        return rowDao.update(DatabaseRoom.TABLE_AUDIO_CHAPTER, new String[]{"chapter_index", "json"},
                new Object[]{chapterIndex, gson.toJson(chapter)}, "album_id = ? AND chapter_id = ?", albumId, chapterId);
    }

    public long updateAudioChapters(List<AudioChapter> chapters) {
        long count = 0;
        for (AudioChapter chapter : chapters) {
            count += rowDao.update(DatabaseRoom.TABLE_AUDIO_CHAPTER, new String[]{"chapter_index", "json"},
                    new Object[]{chapter.getChapterIndex(), gson.toJson(chapter)}, "album_id = ? AND chapter_id = ?",
                    chapter.getAlbumId(), chapter.getChapterId());
        }
        return count;
    }
}
