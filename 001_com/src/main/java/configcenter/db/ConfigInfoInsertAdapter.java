/*
 * Room insertion adapter that writes a ConfigInfo's module and version as one row, replacing any
 * existing row that conflicts on a constraint.
 */
package configcenter.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qm.configcenter.db.ConfigInfoDatabase;
import com.qm.configcenter.entity.ConfigInfo;

public final class ConfigInfoInsertAdapter extends EntityInsertionAdapter<ConfigInfo> {
    public ConfigInfoInsertAdapter(ConfigInfoDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `ConfigInfo` (`module`,`version`) VALUES (?,?)";
    }

    /**
     * Placeholder 1 takes module and 2 takes version, as in the column list; a null field binds
     * SQL NULL instead of reaching bindString.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, ConfigInfo entity) {
        if (entity.getModule() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getModule());
        }
        if (entity.getVersion() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getVersion());
        }
    }
}
