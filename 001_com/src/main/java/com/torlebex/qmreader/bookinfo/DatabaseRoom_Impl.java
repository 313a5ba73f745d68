package com.torlebex.qmreader.bookinfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.RoomSchema;

/**
 * DatabaseRoom as room-compiler writes it: the schema, the open helper and the DAOs.
 */
public final class DatabaseRoom_Impl extends DatabaseRoom {
    private static final RoomSchema SCHEMA = new RoomSchema(1, "6f1c2a0e3d5b4c7a9e8f0d1c2b3a4958",
            new String[]{TABLE_BOOK, TABLE_RECORD, TABLE_CHAPTER, TABLE_GROUP, TABLE_BOOKMARK,
            TABLE_CLOUD, TABLE_AUDIO_BOOK, TABLE_AUDIO_HISTORY, TABLE_AUDIO_CHAPTER},
            "CREATE TABLE IF NOT EXISTS `km_book` (`book_id` TEXT NOT NULL, `book_type` TEXT, `book_path` TEXT, `symbol_id` TEXT, `group_id` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`))",
            "CREATE TABLE IF NOT EXISTS `km_book_record` (`book_id` TEXT NOT NULL, `updated` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`))",
            "CREATE TABLE IF NOT EXISTS `km_chapter` (`book_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`, `chapter_id`))",
            "CREATE TABLE IF NOT EXISTS `km_group` (`group_id` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`group_id`))",
            "CREATE TABLE IF NOT EXISTS `km_bookmark` (`book_id` TEXT NOT NULL, `mark_key` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`, `mark_key`))",
            "CREATE TABLE IF NOT EXISTS `km_cloud_book` (`book_id` TEXT NOT NULL, `author` TEXT NOT NULL, `operate_time` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`, `author`))",
            "CREATE TABLE IF NOT EXISTS `audio_book` (`album_id` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`album_id`))",
            "CREATE TABLE IF NOT EXISTS `audio_history` (`album_id` TEXT NOT NULL, `updated` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`album_id`))",
            "CREATE TABLE IF NOT EXISTS `audio_chapter` (`album_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`album_id`, `chapter_id`))");

    private volatile RowDao _rowDao;
    private volatile AudioBookDao _audioBookDao;
    private volatile AudioHistoryDao _audioHistoryDao;
    private volatile AudioChapterDao _audioChapterDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return SCHEMA.createOpenHelper(configuration, db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        });
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, SCHEMA.tables);
    }

    @Override
    public void clearAllTables() {
        SCHEMA.clearAllTables(this);
    }

    @Override
    public RowDao getRowDao() {
        if (_rowDao != null) {
            return _rowDao;
        }
        synchronized (this) {
            if (_rowDao == null) {
                _rowDao = new RowDao_Impl(this);
            }
            return _rowDao;
        }
    }

    @Override
    public AudioBookDao getAudioBookDao() {
        if (_audioBookDao != null) {
            return _audioBookDao;
        }
        synchronized (this) {
            if (_audioBookDao == null) {
                _audioBookDao = new AudioBookDao(getRowDao());
            }
            return _audioBookDao;
        }
    }

    @Override
    public AudioHistoryDao getAudioHistoryDao() {
        if (_audioHistoryDao != null) {
            return _audioHistoryDao;
        }
        synchronized (this) {
            if (_audioHistoryDao == null) {
                _audioHistoryDao = new AudioHistoryDao(getRowDao());
            }
            return _audioHistoryDao;
        }
    }

    @Override
    public AudioChapterDao getAudioChapterDao() {
        if (_audioChapterDao != null) {
            return _audioChapterDao;
        }
        synchronized (this) {
            if (_audioChapterDao == null) {
                _audioChapterDao = new AudioChapterDao(getRowDao());
            }
            return _audioChapterDao;
        }
    }
}
