package com.qm.configcenter.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import configcenter.db.ConfigNodeDaoImpl;
import unnamed.ConfigNodeDao;

/**
 * ConfigInfoDatabase as room-compiler writes it: the schema, the open helper and the DAOs.
 */
public final class ConfigInfoDatabase_Impl extends ConfigInfoDatabase {
    private static final String IDENTITY_HASH = "3b9d4f1e7a2c6085d1e4f7a90b3c2d61";

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `ConfigNode` (`rootKey` TEXT NOT NULL, `id` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `lid` INTEGER NOT NULL, `rid` INTEGER NOT NULL, `key` TEXT, `value` TEXT, PRIMARY KEY(`rootKey`, `id`))",
            "CREATE INDEX IF NOT EXISTS `index_ConfigNode_key` ON `ConfigNode` (`key`)",
            "CREATE TABLE IF NOT EXISTS `ConfigInfo` (`module` TEXT NOT NULL, `version` TEXT, PRIMARY KEY(`module`))",
    };

    private static final String[] TABLES = {"ConfigNode", "ConfigInfo"};

    private volatile ConfigNodeDao _configNodeDao;
    private volatile ConfigInfoDao _configInfoDao;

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
    public ConfigNodeDao getConfigNodeDao() {
        if (_configNodeDao != null) {
            return _configNodeDao;
        }
        synchronized (this) {
            if (_configNodeDao == null) {
                _configNodeDao = new ConfigNodeDaoImpl(this);
            }
            return _configNodeDao;
        }
    }

    @Override
    public ConfigInfoDao getConfigInfoDao() {
        if (_configInfoDao != null) {
            return _configInfoDao;
        }
        synchronized (this) {
            if (_configInfoDao == null) {
                _configInfoDao = new ConfigInfoDao(this);
            }
            return _configInfoDao;
        }
    }
}
