/*
 * Reusable Room statement that empties the ConfigInfo table, removing every row whatever its
 * module or version.
 */
package configcenter.db;

import androidx.room.SharedSQLiteStatement;

import com.qm.configcenter.db.ConfigInfoDatabase;

public final class ConfigInfoDeleteAllStatement extends SharedSQLiteStatement {
    public ConfigInfoDeleteAllStatement(ConfigInfoDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ConfigInfo";
    }
}
