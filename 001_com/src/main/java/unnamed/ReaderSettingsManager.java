package unnamed;

import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.config.ReaderConfig;

/**
 * Hands out the reader's settings.
 */
public class ReaderSettingsManager {
    private static volatile ReaderSettingsManager sInstance;
    private final ReaderConfig config = new ReaderConfig(ReaderApplicationLike.getContext());

    public static ReaderSettingsManager getInstance() {
        if (sInstance == null) {
            synchronized (ReaderSettingsManager.class) {
                if (sInstance == null) {
                    sInstance = new ReaderSettingsManager();
                }
            }
        }
        return sInstance;
    }

    public ReaderConfig getConfig() {
        return config;
    }
}
