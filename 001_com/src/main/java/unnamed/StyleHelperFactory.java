package unnamed;

import com.torlebex.qmad.model.entity.AdViewEntity;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;

/**
 * Picks the style helper of a bottom ad's layout style. The app ships none: every layout style
 * (1, 3, 5 and the default) is drawn by BottomExpressAdView's own layouts, so there is no helper.
 */
public final class StyleHelperFactory {
    private StyleHelperFactory() {
    }

    public static StyleHelper create(AdLayoutStyleConfig layoutStyleConfig, AdViewEntity adViewEntity) {
        return null;
    }
}
