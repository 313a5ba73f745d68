/*
 * Reusable Room statement that deletes every row of the ConfigNode table across all root keys.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeDeleteAllStatement extends SharedSQLiteStatement {
    public ConfigNodeDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ConfigNode";
    }
}
