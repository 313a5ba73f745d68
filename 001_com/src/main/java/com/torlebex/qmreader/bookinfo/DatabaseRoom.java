package com.torlebex.qmreader.bookinfo;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The reader's database on room-runtime: shelf books, reading records, chapters, groups,
 * bookmarks, shelf changes for the cloud, and the audio books, their chapters and listening
 * history. Each table keeps its key columns beside the whole entity as JSON.
 */
public abstract class DatabaseRoom extends RoomDatabase {
    public static final String DB_NAME = "qm_reader.db";

    public static final String TABLE_BOOK = "km_book";
    public static final String TABLE_RECORD = "km_book_record";
    public static final String TABLE_CHAPTER = "km_chapter";
    public static final String TABLE_GROUP = "km_group";
    public static final String TABLE_BOOKMARK = "km_bookmark";
    public static final String TABLE_CLOUD = "km_cloud_book";
    public static final String TABLE_AUDIO_BOOK = "audio_book";
    public static final String TABLE_AUDIO_HISTORY = "audio_history";
    public static final String TABLE_AUDIO_CHAPTER = "audio_chapter";

    private static volatile DatabaseRoom sInstance;

    public static DatabaseRoom getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DatabaseRoom.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), DatabaseRoom.class, DB_NAME).build();
                }
            }
        }
        return sInstance;
    }

    public abstract RowDao getRowDao();

    public abstract AudioBookDao getAudioBookDao();

    public abstract AudioHistoryDao getAudioHistoryDao();

    public abstract AudioChapterDao getAudioChapterDao();
}
