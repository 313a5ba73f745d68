/*
 * Reusable Room statement setting value on ConfigNode rows matched by key alone, so equal keys
 * under different rootKeys all change.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeUpdateValueStatement extends SharedSQLiteStatement {
    public ConfigNodeUpdateValueStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE ConfigNode SET value = ? WHERE `key` = ?";
    }
}
