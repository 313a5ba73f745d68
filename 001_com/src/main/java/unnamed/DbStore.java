package unnamed;

import android.content.Context;

/**
 * The database of one storage (see ServerTimeCache), named after the storage.
 */
public class DbStore {
    private final Context context;
    private final String name;

    public DbStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
