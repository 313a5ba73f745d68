/*
 * Reusable Room statement deleting, within one rootKey, every node whose lid is at least the first
 * bound and whose rid is at most the second.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeDeleteRangeStatement extends SharedSQLiteStatement {
    public ConfigNodeDeleteRangeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ConfigNode WHERE lid >= ? AND rid <= ? AND rootKey = ?";
    }
}
