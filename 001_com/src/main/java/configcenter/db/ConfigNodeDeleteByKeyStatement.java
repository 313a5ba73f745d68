/*
 * Reusable Room statement deleting ConfigNode rows by key alone, with no rootKey filter; a bound
 * null deletes nothing.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeDeleteByKeyStatement extends SharedSQLiteStatement {
    public ConfigNodeDeleteByKeyStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ConfigNode WHERE `key` == ?";
    }
}
