package unnamed;

import android.app.Activity;
import android.content.Context;

import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.config.ReaderConfig;
import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the reader's settings: the config (theme, wallpaper, switches, orientation), the page
 * margins, the base text style (font size, line space), the served wallpapers, and the reading
 * screen that applies them.
 */
public class ReaderSettingsManager {
    private static volatile ReaderSettingsManager sInstance;
    private final Context context = ReaderApplicationLike.getContext();
    private final ReaderConfig config = new ReaderConfig(context);
    private final ReaderSettings settings = new ReaderSettings(context);
    private final StyleManager styleManager = new StyleManager();
    private final StyleCollection styleCollection = new StyleCollection();
    private final ThemeManager themeManager = new ThemeManager();
    private final ActivityTracker activityTracker = new ActivityTracker();
    private final WallPaperConfig wallPaperConfig = new WallPaperConfig();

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

    public ReaderSettings getSettings() {
        return settings;
    }

    public StyleManager getStyleManager() {
        return styleManager;
    }

    public StyleCollection getTextStyleCollection() {
        return styleCollection;
    }

    public StyleCollection getStyleCollection() {
        return styleCollection;
    }

    /**
     * The screen's orientation as the config holds it.
     */
    public StyleManager getDisplayState() {
        return styleManager;
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public ReaderSettings getReaderSettings() {
        return settings;
    }

    public WallPaperConfig getWallPaperConfig() {
        return wallPaperConfig;
    }

    public class StyleManager {
        public boolean isVerticalMode() {
            return !config.isLandscape();
        }

        public boolean isLandscape() {
            return config.isLandscape();
        }

        public void setLandscapeMode(boolean landscape) {
            config.setLandscape(landscape);
        }

        public boolean isLandscapeRedPointVisible() {
            return KeyValueStore.getInstance().getBoolean("is_show_landscape_read_red_point", true);
        }

        public boolean isUpDownRedPointVisible() {
            return KeyValueStore.getInstance().getBoolean("is_show_up_down_auto_read_red_point", true);
        }
    }

    public class StyleCollection {
        private final BaseStyle baseStyle = new BaseStyle();

        public BaseStyle getBaseStyle() {
            return baseStyle;
        }
    }

    /**
     * The base text style: the font size in sp (12..36, 18 at first) and the line space "0"
     * (small), "1" (middle) or "2" (big).
     */
    public class BaseStyle {
        public final ZLIntegerRangeOption FontSizeOption = new ZLIntegerRangeOption(context, "Style", "Base:fontSize", 12, 36, 18);

        public int getFontSize() {
            return FontSizeOption.getValue();
        }

        public String getLineSpace() {
            return config.getLineSpace();
        }

        public void setLineSpace(String lineSpace) {
            config.setLineSpace(lineSpace);
            FBReader reader = activityTracker.getReader();
            if (reader != null) {
                reader.applyTextStyle();
            }
        }

        /**
         * Line height as a multiple of the font size.
         */
        public float getLineSpacingMultiplier() {
            String lineSpace = getLineSpace();
            return "0".equals(lineSpace) ? 1.3f : "2".equals(lineSpace) ? 1.8f : 1.5f;
        }
    }

    public class ThemeManager {
        /**
         * Paints the reading screen with the current wallpaper's colours.
         */
        public void applyTheme(Activity activity) {
            config.refreshWallPaper();
            if (activity instanceof FBReader) {
                ((FBReader) activity).applyReaderTheme();
            }
        }
    }

    /**
     * Keeps the last reading screen, so settings changed on other screens reach it.
     */
    public class ActivityTracker {
        private WeakReference<Activity> last;
        private WeakReference<FBReader> reader;

        public void track(Activity activity) {
            last = new WeakReference<>(activity);
            if (activity instanceof FBReader) {
                reader = new WeakReference<>((FBReader) activity);
            }
        }

        public Activity getLastActivity() {
            return last == null ? null : last.get();
        }

        public FBReader getReader() {
            FBReader current = reader == null ? null : reader.get();
            return current == null || current.isFinishing() ? null : current;
        }
    }

    /**
     * The wallpapers the back end serves, as the last download gave them.
     */
    public class WallPaperConfig {
        private final List<WallPaperEntity> serverWallPapers = new ArrayList<>();

        public List<WallPaperEntity> getServerWallPapers() {
            return serverWallPapers;
        }

        public void setServerWallPapers(List<WallPaperEntity> wallPapers) {
            serverWallPapers.clear();
            if (wallPapers != null) {
                serverWallPapers.addAll(wallPapers);
            }
        }
    }
}
