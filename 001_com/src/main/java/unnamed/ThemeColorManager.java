package unnamed;

import com.torlebex.qmad.model.entity.ThemeColorEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Colours of the reader's bottom ad per reader theme: by day the background of the ad's colour type
 * (1 warm, else white), dark colours at night (theme mode 6), and the wave animation colours of each
 * theme.
 */
public class ThemeColorManager {
    public static final int THEME_NIGHT = 6;
    private static final ThemeColorManager INSTANCE = new ThemeColorManager();
    private final Map<String, Object> waveColorMap = new HashMap<>();

    private ThemeColorManager() {
        waveColorMap.put("0", Arrays.asList("#33FCA000", "#26FCA000", "#1AFCA000", "#0DFCA000"));
        waveColorMap.put(String.valueOf(THEME_NIGHT), Arrays.asList("#33FFFFFF", "#26FFFFFF", "#1AFFFFFF", "#0DFFFFFF"));
    }

    public static ThemeColorManager getInstance() {
        return INSTANCE;
    }

    public ThemeColorEntity getThemeColor(int themeMode, int bgColorType) {
        if (themeMode == THEME_NIGHT) {
            return new ThemeColorEntity("#FF1E1E1E", "#FF2A2A2A");
        }
        String color = bgColorType == 1 ? "#FFFFF6E0" : "#FFFFFFFF";
        return new ThemeColorEntity(color, color);
    }

    public Map<String, Object> getWaveColorMap() {
        return waveColorMap;
    }
}
