/*
 * Reusable Room statement that deletes a whole tree, every ConfigNode row sharing the bound
 * rootKey; a null rootKey matches nothing.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeDeleteByRootKeyStatement extends SharedSQLiteStatement {
    public ConfigNodeDeleteByRootKeyStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ConfigNode WHERE `rootKey` == ?";
    }
}
