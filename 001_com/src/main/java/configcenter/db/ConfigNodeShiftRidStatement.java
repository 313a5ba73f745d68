/*
 * Reusable Room statement adding an amount to rid for nodes that start before a position and end
 * at or after it, except nodes whose id lies strictly inside a bound span.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeShiftRidStatement extends SharedSQLiteStatement {
    public ConfigNodeShiftRidStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE ConfigNode SET rid = rid + ? WHERE lid < ? AND rid >= ? AND rootKey = ? AND id NOT BETWEEN ? + 1 AND ? - 1";
    }
}
