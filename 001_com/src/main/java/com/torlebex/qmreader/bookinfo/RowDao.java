package com.torlebex.qmreader.bookinfo;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Rows of the reader's tables: key columns and the entity's JSON. Table and column names are the
 * DatabaseRoom constants; every value goes in as a bound parameter.
 */
public abstract class RowDao {

    /**
     * The JSON of each row that matches where (e.g. "book_id = ?"; null for all), in the given
     * order (null for none).
     */
    public abstract List<String> queryJson(String table, String where, String orderBy, Object... args);

    /**
     * One column of each matching row as text.
     */
    public abstract List<String> queryColumn(String table, String column, String where, String orderBy, Object... args);

    public abstract LiveData<List<String>> queryJsonOnLiveData(String table, String where, String orderBy, Object... args);

    public abstract LiveData<List<String>> queryColumnOnLiveData(String table, String column, String where, String orderBy, Object... args);

    /**
     * INSERT OR {conflict} (columns) VALUES (values); the new row id, -1 when no row went in.
     */
    public abstract long insert(String table, String conflict, String[] columns, Object[] values);

    /**
     * UPDATE table SET columns = values WHERE where; the number of rows changed.
     */
    public abstract int update(String table, String[] columns, Object[] values, String where, Object... args);

    public abstract int delete(String table, String where, Object... args);
}
