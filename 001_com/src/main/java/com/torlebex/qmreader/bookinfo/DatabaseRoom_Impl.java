package com.torlebex.qmreader.bookinfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * DatabaseRoom as room-compiler writes it: the schema, the open helper and the DAOs.
 */
public final class DatabaseRoom_Impl extends DatabaseRoom {
    private static final String IDENTITY_HASH = "6f1c2a0e3d5b4c7a9e8f0d1c2b3a4958";

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `km_book` (`book_id` TEXT NOT NULL, `book_type` TEXT, `book_path` TEXT, `symbol_id` TEXT, `group_id` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`))",
            "CREATE TABLE IF NOT EXISTS `km_book_record` (`book_id` TEXT NOT NULL, `updated` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`))",
            "CREATE TABLE IF NOT EXISTS `km_chapter` (`book_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`, `chapter_id`))",
            "CREATE TABLE IF NOT EXISTS `km_group` (`group_id` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`group_id`))",
            "CREATE TABLE IF NOT EXISTS `km_bookmark` (`book_id` TEXT NOT NULL, `mark_key` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`, `mark_key`))",
            "CREATE TABLE IF NOT EXISTS `km_cloud_book` (`book_id` TEXT NOT NULL, `author` TEXT NOT NULL, `operate_time` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`book_id`, `author`))",
            "CREATE TABLE IF NOT EXISTS `audio_book` (`album_id` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`album_id`))",
            "CREATE TABLE IF NOT EXISTS `audio_history` (`album_id` TEXT NOT NULL, `updated` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`album_id`))",
            "CREATE TABLE IF NOT EXISTS `audio_chapter` (`album_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`album_id`, `chapter_id`))",
    };

    private static final String[] TABLES = {TABLE_BOOK, TABLE_RECORD, TABLE_CHAPTER, TABLE_GROUP, TABLE_BOOKMARK,
            TABLE_CLOUD, TABLE_AUDIO_BOOK, TABLE_AUDIO_HISTORY, TABLE_AUDIO_CHAPTER};

    private volatile RowDao _rowDao;
    private volatile AudioBookDao _audioBookDao;
    private volatile AudioHistoryDao _audioHistoryDao;
    private volatile AudioChapterDao _audioChapterDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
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
