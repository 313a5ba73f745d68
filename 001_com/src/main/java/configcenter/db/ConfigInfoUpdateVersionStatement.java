/*
 * Reusable Room statement that sets the version of the ConfigInfo rows for one module; argument 1
 * is the new version, argument 2 the module.
 */
package configcenter.db;

import androidx.room.SharedSQLiteStatement;

import com.qm.configcenter.db.ConfigInfoDatabase;

public final class ConfigInfoUpdateVersionStatement extends SharedSQLiteStatement {
    public ConfigInfoUpdateVersionStatement(ConfigInfoDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE ConfigInfo SET version = ? WHERE `module` = ?";
    }
}
