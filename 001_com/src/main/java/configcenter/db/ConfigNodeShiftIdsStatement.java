/*
 * Reusable Room statement that adds one bound amount to each of id, lid and rid for nodes in a
 * rootKey whose lid and rid both reach a bound position.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeShiftIdsStatement extends SharedSQLiteStatement {
    public ConfigNodeShiftIdsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE ConfigNode SET id = id + ?, lid = lid + ?, rid = rid + ? WHERE lid >= ? AND rid >= ? AND rootKey = ?";
    }
}
