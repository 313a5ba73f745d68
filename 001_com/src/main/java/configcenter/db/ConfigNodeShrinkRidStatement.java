/*
 * Reusable Room statement reducing rid by the difference of two bound values for nodes in a
 * rootKey that start before one position and end at or after another.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeShrinkRidStatement extends SharedSQLiteStatement {
    public ConfigNodeShrinkRidStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE ConfigNode SET rid = rid - (? - ?) WHERE lid < ? AND rid >= ? AND rootKey = ?";
    }
}
