/*
 * Lazily creates one named HandlerThread and shares it through getDatabaseThread, using
 * double-checked locking on the class.
 */
package unnamed;

import android.os.HandlerThread;

public class DatabaseThread extends HandlerThread {

    public static DatabaseThread instance;

    /**
     * Returns the thread without starting it; nothing here calls start().
     */
    public static HandlerThread getDatabaseThread() {
        if (instance == null) {
            synchronized (DatabaseThread.class) {
                if (instance == null) {
                    instance = new DatabaseThread();
                }
            }
        }
        return instance;
    }

    public DatabaseThread() {
        super("KM_DATABASE_THREAD");
    }
}
