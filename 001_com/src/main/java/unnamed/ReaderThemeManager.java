package unnamed;

import android.content.SharedPreferences;

import java.util.Observable;

/**
 * The reader's current background theme (the stored "bg_index"). Observers get the new index
 * (an Integer) whenever the user changes it; index 3 is the night theme.
 */
public class ReaderThemeManager extends Observable implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String KEY_BG_INDEX = "bg_index";
    public static final int NIGHT_INDEX = 3;
    private static volatile ReaderThemeManager instance;

    public static ReaderThemeManager getInstance() {
        if (instance == null) {
            synchronized (ReaderThemeManager.class) {
                if (instance == null) {
                    instance = new ReaderThemeManager();
                    PreferenceManager.getInstance().getPreferences(AppContextHolder.getContext())
                            .registerListener(KEY_BG_INDEX, instance);
                }
            }
        }
        return instance;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        setChanged();
        notifyObservers(getBgMode());
    }

    public int getBgMode() {
        return DeviceInfo.getInstance().getBgIndex(AppContextHolder.getContext());
    }

    public int getTheme() {
        return getBgMode();
    }

    public int getThemeMode() {
        return getBgMode();
    }

    public int getThemeType() {
        return getBgMode();
    }

    public int getType() {
        return getBgMode();
    }

    public boolean isNightMode() {
        return getBgMode() == NIGHT_INDEX;
    }
}
