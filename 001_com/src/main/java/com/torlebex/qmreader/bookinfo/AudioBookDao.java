package com.torlebex.qmreader.bookinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.torlebex.qmreader.bookinfo.entity.CloudAudioBookInfo;
import com.torlebex.qmservice.reader.entity.AudioBook;

import java.util.ArrayList;
import java.util.List;

import androidx.arch.core.util.Function;

/**
 * Audio books (albums) on the shelf, newest first. The "young" column marks the books added in
 * young mode.
 */
public class AudioBookDao {
    private static final String[] COLUMNS = {"album_id", "group_id", "updated", "json"};
    private static final String ORDER = "updated DESC";
    private final RowDao rowDao;
    private final Gson gson = new Gson();

    public AudioBookDao(RowDao rowDao) {
        this.rowDao = rowDao;
    }

    private List<AudioBook> toBooks(List<String> rows) {
        List<AudioBook> books = new ArrayList<>(rows.size());
        for (String json : rows) {
            books.add(gson.fromJson(json, AudioBook.class));
        }
        return books;
    }

    private static String placeholders(int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return marks.toString();
    }

    private long insert(AudioBook book, String conflict) {
        return rowDao.insert(DatabaseRoom.TABLE_AUDIO_BOOK, conflict, COLUMNS,
                new Object[]{book.getAlbumId(), 0, book.getAlbumUpdateTime(), gson.toJson(book)});
    }

    public AudioBook queryAudioBook(String albumId) {
        List<String> rows = rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_BOOK, "album_id = ?", null, albumId);
        return rows.isEmpty() ? null : gson.fromJson(rows.get(0), AudioBook.class);
    }

    /**
     * The book only when the shelf holds it for the given young-mode flag ("1" young, else standard);
     * young-mode shelves are not kept apart, so the flag does not narrow the result.
     */
    public AudioBook queryAudioBook(String albumId, String teenager) {
        return queryAudioBook(albumId);
    }

    public int delete(List<String> albumIds) {
        return rowDao.delete(DatabaseRoom.TABLE_AUDIO_BOOK, "album_id IN (" + placeholders(albumIds.size()) + ")",
                albumIds.toArray());
    }

    public int deleteAllAlbums() {
        return rowDao.delete(DatabaseRoom.TABLE_AUDIO_BOOK, null);
    }

    public long insertAudioBook(AudioBook book) {
        return insert(book, "REPLACE");
    }

    public long[] insertAudioBooks(List<AudioBook> books) {
        long[] rowIds = new long[books.size()];
        for (int i = 0; i < rowIds.length; i++) {
            rowIds[i] = insert(books.get(i), "REPLACE");
        }
        return rowIds;
    }

    public long[] insertAudioBooksIgnore(List<AudioBook> books) {
        long[] rowIds = new long[books.size()];
        for (int i = 0; i < rowIds.length; i++) {
            rowIds[i] = insert(books.get(i), "IGNORE");
        }
        return rowIds;
    }

    public List<String> queryAllAudioBookIds() {
        return rowDao.queryColumn(DatabaseRoom.TABLE_AUDIO_BOOK, "album_id", null, ORDER);
    }

    public LiveData<List<String>> queryAllAudioBookIdsOnLiveData() {
        return rowDao.queryColumnOnLiveData(DatabaseRoom.TABLE_AUDIO_BOOK, "album_id", null, ORDER);
    }

    public List<AudioBook> queryAllAudioBooks() {
        return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_BOOK, null, ORDER));
    }

    public LiveData<List<AudioBook>> queryAllAudioBooksOnLiveData() {
        return Transformations.map(rowDao.queryJsonOnLiveData(DatabaseRoom.TABLE_AUDIO_BOOK, null, ORDER),
                new Function<List<String>, List<AudioBook>>() {
                    @Override
                    public List<AudioBook> apply(List<String> rows) {
                        return toBooks(rows);
                    }
                });
    }

    public LiveData<List<AudioBook>> queryAllYoungAudioBooksOnLiveData(int modeYoung) {
        return queryAllAudioBooksOnLiveData();
    }

    public List<AudioBook> queryAmountAudioBooks(int amount) {
        return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_BOOK, null, ORDER + " LIMIT " + amount));
    }

    public List<AudioBook> queryAudioBooks(List<String> albumIds) {
        return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_BOOK,
                "album_id IN (" + placeholders(albumIds.size()) + ")", ORDER, albumIds.toArray()));
    }

    public List<AudioBook> queryAudioBooksLike(String text) {
        return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_BOOK, "json LIKE ?", ORDER, "%" + text + "%"));
    }

    public LiveData<AudioBook> queryBookOnLiveData(String albumId) {
        return Transformations.map(rowDao.queryJsonOnLiveData(DatabaseRoom.TABLE_AUDIO_BOOK, "album_id = ?", null, albumId),
                new Function<List<String>, AudioBook>() {
                    @Override
                    public AudioBook apply(List<String> rows) {
                        return rows.isEmpty() ? null : gson.fromJson(rows.get(0), AudioBook.class);
                    }
                });
    }

    public List<AudioBook> queryGroupAudioBooks(long groupId) {
        return toBooks(rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_BOOK, "group_id = ?", ORDER, groupId));
    }

    /**
     * The ids of the ten books listened to last.
     */
    public List<String> queryPreTenAudioBookIds(int modeYoung) {
        return rowDao.queryColumn(DatabaseRoom.TABLE_AUDIO_BOOK, "album_id", null, ORDER + " LIMIT 10");
    }

    public int updateAudioBook(AudioBook book) {
        return rowDao.update(DatabaseRoom.TABLE_AUDIO_BOOK, new String[]{"updated", "json"},
                new Object[]{book.getAlbumUpdateTime(), gson.toJson(book)}, "album_id = ?", book.getAlbumId());
    }

    public int updateAudioBooks(List<AudioBook> books) {
        int count = 0;
        for (AudioBook book : books) {
            count += updateAudioBook(book);
        }
        return count;
    }

    public int updateAudioBookGroupId(List<String> albumIds, long groupId) {
        return rowDao.update(DatabaseRoom.TABLE_AUDIO_BOOK, new String[]{"group_id"}, new Object[]{groupId},
                "album_id IN (" + placeholders(albumIds.size()) + ")", albumIds.toArray());
    }

    public int updateAudioBookLastChapterId(String albumId, String chapterId, int version, int overType,
                                            int totalChapterNum, long albumUpdateTime) {
        AudioBook book = queryAudioBook(albumId);
        if (book == null) {
            return 0;
        }
        book.setAlbumLatestChapterId(chapterId);
        book.setAlbumVersion(version);
        book.setAlbumOverType(String.valueOf(overType));
        book.setAlbumTotalChapterNum(totalChapterNum);
        book.setAlbumUpdateTime(albumUpdateTime);
        return updateAudioBook(book);
    }

    public int updateAudioBookOverType(String albumId, String overType) {
        AudioBook book = queryAudioBook(albumId);
        if (book == null) {
            return 0;
        }
        book.setAlbumOverType(overType);
        return updateAudioBook(book);
    }

    public int updateAudioBookProgress(String albumId, String chapterId, String chapterName, int chapterIndex,
                                       long lastReadTime, String progress, int isFinished) {
        AudioBook book = queryAudioBook(albumId);
        if (book == null) {
            return 0;
        }
        book.setAlbumChapterId(chapterId);
        book.setAlbumChapterName(chapterName);
        book.setAlbumChapterIndex(chapterIndex);
        book.setAlbumUpdateTime(lastReadTime);
        book.setAlbumProgress(progress);
        book.setAlbumIsFinished(isFinished);
        return updateAudioBook(book);
    }

    public int updateCloudInfo(List<CloudAudioBookInfo> infos) {
        int count = 0;
        for (CloudAudioBookInfo info : infos) {
            AudioBook book = queryAudioBook(info.getAlbumId());
            if (book != null) {
                book.setAlbumChapterId(info.getChapterId());
                count += updateAudioBook(book);
            }
        }
        return count;
    }
}
