package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one key-value store per name (the same store PreferenceManager hands out for the name); repeated calls with the same name return the same instance.
 */
public class DbManager {
    public ConcurrentHashMap<String, KeyValueStore> connections;

    public static DbManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public KeyValueStore getDefaultConnection(Context context) {
        // The package name serves as the default database name.
        return getConnection(context, context.getPackageName());
    }

    public KeyValueStore getConnection(Context context, String dbName) {
        if (connections != null && connections.containsKey(dbName)) {
            return connections.get(dbName);
        }
        if (connections == null) {
            connections = new ConcurrentHashMap<>();
        }

        // The new database is cached only after it is created.
        KeyValueStore database = KeyValueStore.get(context, dbName);
        connections.put(dbName, database);
        return database;
    }

    public static class InstanceHolder {
        public static final DbManager INSTANCE = new DbManager();

        public static DbManager getInstance() {
            return INSTANCE;
        }
    }
}
