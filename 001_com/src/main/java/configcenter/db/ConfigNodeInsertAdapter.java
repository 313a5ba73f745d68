/*
 * Room insertion adapter that writes a ConfigNode's rootKey, id, pid, lid, rid, key and value as
 * one row, replacing any row that conflicts on a constraint.
 */
package configcenter.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qm.configcenter.entity.ConfigNode;

public final class ConfigNodeInsertAdapter extends EntityInsertionAdapter<ConfigNode> {
    public ConfigNodeInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `ConfigNode` (`rootKey`,`id`,`pid`,`lid`,`rid`,`key`,`value`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Placeholders 1 to 7 follow the column list in the query. The three string fields bind SQL
     * NULL when null, and the four int fields are bound as numbers with no null check.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, ConfigNode entity) {
        if (entity.getRootKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getRootKey());
        }
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getPid());
        statement.bindLong(4, entity.getLid());
        statement.bindLong(5, entity.getRid());
        if (entity.getKey() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getKey());
        }
        if (entity.getValue() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getValue());
        }
    }
}
