package com.torlebex.qmreader.bookinfo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * RowDao as room-compiler writes a DAO: queries through RoomSQLiteQuery and DBUtil, writes through
 * compiled statements in a transaction, LiveData through the invalidation tracker.
 */
public final class RowDao_Impl extends RowDao {
    private final RoomDatabase __db;

    public RowDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    private static String select(String table, String column, String where, String orderBy) {
        StringBuilder sql = new StringBuilder("SELECT ").append(column).append(" FROM ").append(table);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return sql.toString();
    }

    private static RoomSQLiteQuery acquire(String sql, Object[] args) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                statement.bindNull(i + 1);
            } else if (arg instanceof Number) {
                statement.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else {
                statement.bindString(i + 1, arg.toString());
            }
        }
        return statement;
    }

    private static void bind(SupportSQLiteStatement stmt, int index, Object arg) {
        if (arg == null) {
            stmt.bindNull(index);
        } else if (arg instanceof Number) {
            stmt.bindLong(index, ((Number) arg).longValue());
        } else if (arg instanceof Boolean) {
            stmt.bindLong(index, (Boolean) arg ? 1 : 0);
        } else {
            stmt.bindString(index, arg.toString());
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private List<String> read(String sql, Object[] args) {
        RoomSQLiteQuery statement = acquire(sql, args);
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<String> queryJson(String table, String where, String orderBy, Object... args) {
        __db.assertNotSuspendingTransaction();
        return read(select(table, "json", where, orderBy), args);
    }

    @Override
    public List<String> queryColumn(String table, String column, String where, String orderBy, Object... args) {
        __db.assertNotSuspendingTransaction();
        return read(select(table, column, where, orderBy), args);
    }

    @Override
    public LiveData<List<String>> queryJsonOnLiveData(String table, String where, String orderBy, Object... args) {
        return queryColumnOnLiveData(table, "json", where, orderBy, args);
    }

    @Override
    public LiveData<List<String>> queryColumnOnLiveData(String table, String column, String where, String orderBy, Object... args) {
        final String sql = select(table, column, where, orderBy);
        final Object[] values = args;
        return __db.getInvalidationTracker().createLiveData(new String[]{table}, false, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return read(sql, values);
            }
        });
    }

    @Override
    public long insert(String table, String conflict, String[] columns, Object[] values) {
        StringBuilder sql = new StringBuilder("INSERT OR ").append(conflict).append(" INTO `").append(table).append("` (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ",").append('`').append(columns[i]).append('`');
            marks.append(i == 0 ? "?" : ",?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            SupportSQLiteStatement stmt = __db.compileStatement(sql.toString());
            try {
                for (int i = 0; i < values.length; i++) {
                    bind(stmt, i + 1, values[i]);
                }
                long rowId = stmt.executeInsert();
                __db.setTransactionSuccessful();
                return rowId;
            } finally {
                closeQuietly(stmt);
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(String table, String[] columns, Object[] values, String where, Object... args) {
        StringBuilder sql = new StringBuilder("UPDATE `").append(table).append("` SET ");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ",").append('`').append(columns[i]).append("` = ?");
        }
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        return execute(sql.toString(), values, args);
    }

    @Override
    public int delete(String table, String where, Object... args) {
        String sql = "DELETE FROM `" + table + "`" + (where == null ? "" : " WHERE " + where);
        return execute(sql, new Object[0], args);
    }

    private int execute(String sql, Object[] values, Object[] args) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            SupportSQLiteStatement stmt = __db.compileStatement(sql);
            try {
                int index = 1;
                for (Object value : values) {
                    bind(stmt, index++, value);
                }
                for (Object arg : args) {
                    bind(stmt, index++, arg);
                }
                int count = stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return count;
            } finally {
                closeQuietly(stmt);
            }
        } finally {
            __db.endTransaction();
        }
    }
}
