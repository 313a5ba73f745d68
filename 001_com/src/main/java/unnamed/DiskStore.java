package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * A disk cache of one storage (see ServerTimeCache): its folder name under the app's cache
 * directory, its size limit in bytes (0: none) and the executor that does its disk work.
 */
public class DiskStore {
    private final Context context;
    private final String folder;
    private final long maxBytes;
    private final Executor executor;

    public DiskStore(Context context, String folder, long maxBytes, Executor executor) {
        this.context = context;
        this.folder = folder;
        this.maxBytes = maxBytes;
        this.executor = executor;
    }
}
