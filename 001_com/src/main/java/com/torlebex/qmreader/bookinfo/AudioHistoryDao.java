package com.torlebex.qmreader.bookinfo;

import com.google.gson.Gson;
import com.torlebex.qmservice.reader.entity.AudioHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Listening history of audio books, newest first.
 */
public class AudioHistoryDao {
    private static final String[] COLUMNS = {"album_id", "updated", "json"};
    private final RowDao rowDao;
    private final Gson gson = new Gson();

    public AudioHistoryDao(RowDao rowDao) {
        this.rowDao = rowDao;
    }

    public long insertOrUpdateAudioHistory(AudioHistory history) {
        return rowDao.insert(DatabaseRoom.TABLE_AUDIO_HISTORY, "REPLACE", COLUMNS,
                new Object[]{history.getAlbumId(), history.getUpdateTime(), gson.toJson(history)});
    }

    public List<AudioHistory> queryAllAudioHistories() {
        List<AudioHistory> result = new ArrayList<>();
        for (String json : rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_HISTORY, null, "updated DESC")) {
            result.add(gson.fromJson(json, AudioHistory.class));
        }
        return result;
    }

    public AudioHistory queryAudioHistory(String albumId) {
        List<String> rows = rowDao.queryJson(DatabaseRoom.TABLE_AUDIO_HISTORY, "album_id = ?", null, albumId);
        return rows.isEmpty() ? null : gson.fromJson(rows.get(0), AudioHistory.class);
    }

    public int deleteAudioHistories(List<String> albumIds) {
        int count = 0;
        for (String albumId : albumIds) {
            count += rowDao.delete(DatabaseRoom.TABLE_AUDIO_HISTORY, "album_id = ?", albumId);
        }
        return count;
    }

    public int updateCornerType(String albumId, int cornerType) {
        AudioHistory history = queryAudioHistory(albumId);
        if (history == null) {
            return 0;
        }
        history.setCornerType(cornerType);
        return rowDao.update(DatabaseRoom.TABLE_AUDIO_HISTORY, new String[]{"json"}, new Object[]{gson.toJson(history)},
                "album_id = ?", albumId);
    }
}
