/*
 * Reusable Room statement deleting the ConfigInfo rows whose module equals the one bound argument;
 * a bound null matches no row.
 */
package configcenter.db;

import androidx.room.SharedSQLiteStatement;

import com.qm.configcenter.db.ConfigInfoDatabase;

public final class ConfigInfoDeleteByModuleStatement extends SharedSQLiteStatement {
    public ConfigInfoDeleteByModuleStatement(ConfigInfoDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ConfigInfo WHERE `module` = ?";
    }
}
