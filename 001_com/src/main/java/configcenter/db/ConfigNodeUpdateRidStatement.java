/*
 * Reusable Room statement that overwrites the rid of the node identified by id within the bound
 * rootKey.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeUpdateRidStatement extends SharedSQLiteStatement {
    public ConfigNodeUpdateRidStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE ConfigNode SET rid = ? WHERE id = ? AND rootKey = ?";
    }
}
