/*
 * Room-backed data access for ConfigNode rows, where each rootKey holds one tree and the id, lid
 * and rid columns place nodes in order. Each write acquires a shared prepared statement, binds its
 * arguments by position, runs it inside its own transaction and releases it afterwards. Reads take
 * a pooled query and map each cursor row into a new ConfigNode. Inserting, shifting and shrinking
 * are separate calls, so each commits on its own unless the caller already holds an outer
 * transaction, and a caller reshaping a tree has to issue them in a consistent order.
 */
package configcenter.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qm.configcenter.entity.ConfigNode;

import java.util.ArrayList;

import unnamed.ConfigNodeDao;

/**
 * Room DAO for config nodes kept as a nested set: each node covers the id range [lid, rid) within its rootKey.
 */
public final class ConfigNodeDaoImpl implements ConfigNodeDao {
    /**
     * Database that every statement and query runs against; it also supplies the transaction calls
     * each write wraps around its statement.
     */
    public final RoomDatabase database;

    /**
     * Binds whole ConfigNode entities for insertNode and insertNodes with insert-or-replace
     * semantics.
     */
    public final ConfigNodeInsertAdapter insertAdapter;

    /**
     * Each statement field holds one reusable prepared statement: a write acquires it, binds,
     * executes, then releases it for the next call.
     */
    public final ConfigNodeDeleteByRootKeyStatement deleteByRootKeyStatement;

    public final ConfigNodeDeleteRangeStatement deleteRangeStatement;

    public final ConfigNodeShiftRidStatement shiftRidStatement;

    public final ConfigNodeShiftIdsStatement shiftIdsStatement;

    public final ConfigNodeShrinkRidStatement shrinkRidStatement;

    public final ConfigNodeShrinkIdsStatement shrinkIdsStatement;

    public final ConfigNodeUpdateRidStatement updateRidStatement;

    public final ConfigNodeUpdateValueStatement updateValueStatement;

    /**
     * Creates the shared statements against the given database once, so later calls reuse them.
     */
    public ConfigNodeDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new ConfigNodeInsertAdapter(__db);
        this.deleteByRootKeyStatement = new ConfigNodeDeleteByRootKeyStatement(__db);
        new ConfigNodeDeleteAllStatement(__db);
        new ConfigNodeDeleteByKeyStatement(__db);
        this.deleteRangeStatement = new ConfigNodeDeleteRangeStatement(__db);
        this.shiftRidStatement = new ConfigNodeShiftRidStatement(__db);
        this.shiftIdsStatement = new ConfigNodeShiftIdsStatement(__db);
        this.shrinkRidStatement = new ConfigNodeShrinkRidStatement(__db);
        this.shrinkIdsStatement = new ConfigNodeShrinkIdsStatement(__db);
        this.updateRidStatement = new ConfigNodeUpdateRidStatement(__db);
        this.updateValueStatement = new ConfigNodeUpdateValueStatement(__db);
    }

    /**
     * Inserts the whole list in one transaction, so if any row fails, endTransaction runs without
     * the success mark and no row from this call is kept.
     */
    @Override
    public void insertNodes(final ArrayList nodes) {
        // Throws if called inside a suspending Room transaction, because this method blocks the
        // calling thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(nodes);
            // Marking success is what lets endTransaction commit; an exception from insert skips
            // this line and the work rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-entity counterpart of insertNodes with the same transaction and replace behaviour.
     */
    @Override
    public void insertNode(final ConfigNode node) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(node);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reduces rid by rid - id for nodes of rootKey that start before id and end at or after rid,
     * that is nodes enclosing the span from id to rid, and returns the rows changed. Example: id 4
     * and rid 7 turn an enclosing node with lid 1, rid 10 into rid 7, while a node with lid 4 is
     * left alone.
     */
    @Override
    public int shrinkNodeRids(int id, int rid, final String rootKey) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shrinkRidStatement.acquire();
        int _argIndex = 1;
        // Arguments 1 and 2 form the amount rid - id, and 3 and 4 are the lid < id and rid >= rid
        // filters, so id and rid each bind twice.
        _stmt.bindLong(_argIndex, rid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, rid);
        _argIndex = 5;
        // A null rootKey binds SQL NULL, and rootKey = NULL is never true, so the update then
        // changes no row and returns 0.
        if (rootKey == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, rootKey);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Release runs after endTransaction in the finally block, so the statement goes back
            // for reuse even when executing throws.
            shrinkRidStatement.release(_stmt);
        }
    }

    /**
     * Deletes the whole tree stored under rootKey in one transaction and returns how many rows
     * were removed.
     */
    @Override
    public int deleteNodesByRootKey(final String rootKey) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByRootKeyStatement.acquire();
        int _argIndex = 1;
        if (rootKey == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, rootKey);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByRootKeyStatement.release(_stmt);
        }
    }

    /**
     * Adds 1 to rid of nodes in rootKey that start before id and end at or after id, skipping
     * nodes whose own id lies between lid + 1 and rid - 1, and returns the rows changed. Example:
     * id 5, lid 3, rid 8 grow a node with id 2, lid 2, rid 9 to rid 10, but a node with id 6 is
     * skipped even if its range covers 5.
     */
    @Override
    public int shiftNodeRids(int id, String rootKey, int lid, int rid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shiftRidStatement.acquire();
        int _argIndex = 1;
        // The increment is fixed at 1 here, although the statement takes it as an argument.
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 4;
        if (rootKey == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, rootKey);
        }
        _argIndex = 5;
        // lid and rid bind the NOT BETWEEN lid + 1 AND rid - 1 exclusion, so nodes whose id is
        // strictly inside that span keep their rid.
        _stmt.bindLong(_argIndex, lid);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, rid);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            shiftRidStatement.release(_stmt);
        }
    }

    /**
     * Moves every node of rootKey whose lid and rid are both at least id one step right by adding
     * 1 to id, lid and rid, which frees position id. Example: with id 5, a node with id 5, lid 5,
     * rid 7 becomes 6, 6, 8, while a node with lid 2, rid 9 is untouched because its lid is below
     * 5.
     */
    @Override
    public int shiftNodeIds(int id, String rootKey) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shiftIdsStatement.acquire();
        int _argIndex = 1;
        // Arguments 1 to 3 are the same increment of 1 for id, lid and rid; 4 and 5 are the two
        // thresholds compared with >= against lid and rid.
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 6;
        if (rootKey == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, rootKey);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            shiftIdsStatement.release(_stmt);
        }
    }

    /**
     * Subtracts size - id from id, lid and rid of nodes in rootKey whose lid and rid are both at
     * least size, pulling later nodes back over the gap between id and size. Example: id 4 and
     * size 7 give a shift of 3, so a node with id 7, lid 7, rid 9 becomes 4, 4, 6.
     */
    @Override
    public int shrinkNodeIds(int id, int size, final String rootKey) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shrinkIdsStatement.acquire();
        int _argIndex = 1;
        // Pairs 1-2, 3-4 and 5-6 each form size - id for one column, and 7 and 8 bind size as the
        // lid and rid thresholds; a size below id turns the subtraction into an increase.
        _stmt.bindLong(_argIndex, size);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 9;
        if (rootKey == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, rootKey);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            shrinkIdsStatement.release(_stmt);
        }
    }

    /**
     * Deletes nodes of rootKey whose lid is at least lid and whose rid is at most rid, and returns
     * the count. Example: lid 4, rid 7 removes nodes with lid 4, rid 7 and lid 5, rid 6, but keeps
     * one with lid 3, rid 7.
     */
    @Override
    public int deleteNodeRange(int lid, int rid, final String rootKey) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteRangeStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, rid);
        _argIndex = 3;
        if (rootKey == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, rootKey);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteRangeStatement.release(_stmt);
        }
    }

    /**
     * Sets rid on the node matched by id within rootKey; returns 0 when nothing matches, including
     * for a null rootKey.
     */
    @Override
    public int updateNodeRid(int id, int rid, final String rootKey) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateRidStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        if (rootKey == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, rootKey);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            updateRidStatement.release(_stmt);
        }
    }

    /**
     * Writes value on every row with the given key, whatever its rootKey. value binds first
     * because SET comes before WHERE in the query. A null value stores SQL NULL, while a null key
     * matches nothing.
     */
    @Override
    public int updateNodeValue(final String key, final String value) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateValueStatement.acquire();
        int _argIndex = 1;
        if (value == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, value);
        }
        _argIndex = 2;
        if (key == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, key);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            updateValueStatement.release(_stmt);
        }
    }

    /**
     * Returns the first row whose key matches, or null when none does; with no ORDER BY, SQL does
     * not fix which row comes first when keys repeat across rootKeys.
     */
    @Override
    public ConfigNode findNodeByKey(final String key) {
        final String _sql = "SELECT * FROM ConfigNode WHERE `key` == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, and a missing column throws before any
            // row is read.
            final int _cursorIndexOfRootKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rootKey");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfLid = CursorUtil.getColumnIndexOrThrow(_cursor, "lid");
            final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final ConfigNode _result;
            // moveToFirst is false on an empty result, which yields null; rows after the first are
            // never read.
            if (_cursor.moveToFirst()) {
                _result = new ConfigNode();
                final String _tmpRootKey;
                // Text columns are checked for NULL so they map to Java null; the int columns are
                // read without such a check.
                if (_cursor.isNull(_cursorIndexOfRootKey)) {
                    _tmpRootKey = null;
                } else {
                    _tmpRootKey = _cursor.getString(_cursorIndexOfRootKey);
                }
                _result.setRootKey(_tmpRootKey);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpPid;
                _tmpPid = _cursor.getInt(_cursorIndexOfPid);
                _result.setPid(_tmpPid);
                final int _tmpLid;
                _tmpLid = _cursor.getInt(_cursorIndexOfLid);
                _result.setLid(_tmpLid);
                final int _tmpRid;
                _tmpRid = _cursor.getInt(_cursorIndexOfRid);
                _result.setRid(_tmpRid);
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _result.setKey(_tmpKey);
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _result.setValue(_tmpValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows of rootKey whose id lies in [b.lid, b.rid) for a node b with the given key, so
     * a node with lid 3, rid 6 brings back rows with id 3, 4 and 5. b itself is not limited to
     * rootKey, so the same key in another tree adds that range as well. No match gives an empty
     * list, and without ORDER BY the row order is not fixed.
     */
    @Override
    public ArrayList<ConfigNode> findSubtree(final String key, final String rootKey) {
        final String _sql = "SELECT a.* FROM ConfigNode as a LEFT JOIN ConfigNode as b WHERE b.`key` = ? AND a.id >= b.lid AND a.id < b.rid AND a.rootKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        _argIndex = 2;
        if (rootKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, rootKey);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRootKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rootKey");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfLid = CursorUtil.getColumnIndexOrThrow(_cursor, "lid");
            final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            // Sized to the cursor's row count so the list does not grow while it fills.
            final ArrayList<ConfigNode> _result = new ArrayList<ConfigNode>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConfigNode _item;
                _item = new ConfigNode();
                final String _tmpRootKey;
                if (_cursor.isNull(_cursorIndexOfRootKey)) {
                    _tmpRootKey = null;
                } else {
                    _tmpRootKey = _cursor.getString(_cursorIndexOfRootKey);
                }
                _item.setRootKey(_tmpRootKey);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpPid;
                _tmpPid = _cursor.getInt(_cursorIndexOfPid);
                _item.setPid(_tmpPid);
                final int _tmpLid;
                _tmpLid = _cursor.getInt(_cursorIndexOfLid);
                _item.setLid(_tmpLid);
                final int _tmpRid;
                _tmpRid = _cursor.getInt(_cursorIndexOfRid);
                _item.setRid(_tmpRid);
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _item.setKey(_tmpKey);
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _item.setValue(_tmpValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
