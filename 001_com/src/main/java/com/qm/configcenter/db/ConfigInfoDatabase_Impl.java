package com.qm.configcenter.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import configcenter.db.ConfigNodeDaoImpl;
import unnamed.ConfigNodeDao;
import unnamed.RoomSchema;

/**
 * ConfigInfoDatabase as room-compiler writes it: the schema, the open helper and the DAOs.
 */
public final class ConfigInfoDatabase_Impl extends ConfigInfoDatabase {
    private static final RoomSchema SCHEMA = new RoomSchema(1, "3b9d4f1e7a2c6085d1e4f7a90b3c2d61",
            new String[]{"ConfigNode", "ConfigInfo"},
            "CREATE TABLE IF NOT EXISTS `ConfigNode` (`rootKey` TEXT NOT NULL, `id` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `lid` INTEGER NOT NULL, `rid` INTEGER NOT NULL, `key` TEXT, `value` TEXT, PRIMARY KEY(`rootKey`, `id`))",
            "CREATE INDEX IF NOT EXISTS `index_ConfigNode_key` ON `ConfigNode` (`key`)",
            "CREATE TABLE IF NOT EXISTS `ConfigInfo` (`module` TEXT NOT NULL, `version` TEXT, PRIMARY KEY(`module`))");

    private volatile ConfigNodeDao _configNodeDao;
    private volatile ConfigInfoDao _configInfoDao;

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
