/*
 * Reusable Room statement subtracting the difference of two bound values from id, lid and rid of
 * every node in a rootKey whose lid and rid reach a threshold.
 */
package configcenter.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigNodeShrinkIdsStatement extends SharedSQLiteStatement {
    public ConfigNodeShrinkIdsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE ConfigNode SET id = id - (? - ?), lid = lid - (? - ?), rid = rid - (? - ?) WHERE lid >= ? AND rid >= ? AND rootKey = ?";
    }
}
