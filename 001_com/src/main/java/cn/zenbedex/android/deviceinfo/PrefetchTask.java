package cn.zenbedex.android.deviceinfo;

import android.content.Context;

/**
 * Writes the value a CachedValueStore holds to its preference and its file.
 */
final class PrefetchTask implements Runnable {
    private final CachedValueStore store;
    private final Context context;

    PrefetchTask(CachedValueStore store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public final void run() {
        String value = CachedValueStore.cachedValueOf(store);
        CachedValueStore.store(context, value);
        CachedValueStore.saveFile(context, value);
    }
}
