package com.qm.configcenter.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qm.configcenter.entity.ConfigInfo;

import configcenter.db.ConfigInfoDeleteAllStatement;
import configcenter.db.ConfigInfoDeleteByModuleStatement;
import configcenter.db.ConfigInfoInsertAdapter;
import configcenter.db.ConfigInfoUpdateVersionStatement;

/**
 * Access to table ConfigInfo (module, version) through its statements.
 */
public final class ConfigInfoDao {
    private final ConfigInfoDatabase database;
    private final ConfigInfoInsertAdapter insertAdapter;
    private final ConfigInfoDeleteAllStatement deleteAllStatement;
    private final ConfigInfoDeleteByModuleStatement deleteByModuleStatement;
    private final ConfigInfoUpdateVersionStatement updateVersionStatement;

    public ConfigInfoDao(ConfigInfoDatabase database) {
        this.database = database;
        this.insertAdapter = new ConfigInfoInsertAdapter(database);
        this.deleteAllStatement = new ConfigInfoDeleteAllStatement(database);
        this.deleteByModuleStatement = new ConfigInfoDeleteByModuleStatement(database);
        this.updateVersionStatement = new ConfigInfoUpdateVersionStatement(database);
    }

    public void insert(ConfigInfo info) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(info);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public int deleteAll() {
        return run(deleteAllStatement.acquire(), deleteAllStatement);
    }

    public int deleteByModule(String module) {
        SupportSQLiteStatement stmt = deleteByModuleStatement.acquire();
        stmt.bindString(1, module);
        return run(stmt, deleteByModuleStatement);
    }

    public int updateVersion(String module, String version) {
        SupportSQLiteStatement stmt = updateVersionStatement.acquire();
        stmt.bindString(1, version);
        stmt.bindString(2, module);
        return run(stmt, updateVersionStatement);
    }

    /**
     * @return the stored version of the module, or null
     */
    public String findVersion(String module) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT version FROM ConfigInfo WHERE `module` = ?", 1);
        query.bindString(1, module);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private int run(SupportSQLiteStatement stmt, androidx.room.SharedSQLiteStatement owner) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            owner.release(stmt);
        }
    }
}
