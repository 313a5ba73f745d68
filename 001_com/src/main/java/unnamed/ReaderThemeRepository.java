package unnamed;

import com.torlebex.qmreader.ReaderConstants;

import org.geometerplus.zlibrary.core.util.ZLColor;

/**
 * The reader themes' colours as colour texts ("#RRGGBB"), for views drawn over the reader's pages.
 */
public class ReaderThemeRepository {
    private static final ReaderThemeRepository INSTANCE = new ReaderThemeRepository();

    public static ReaderThemeRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The theme of a background index; an unknown index gives the default theme.
     */
    public ThemeConfig getThemeConfig(int bgMode, int type) {
        ReaderTheme theme = ReaderTheme.getByType(bgMode);
        if (theme == null) {
            theme = ReaderTheme.getByType(ReaderConstants.Config.DEFAULT_BG_INDEX);
        }
        return new ThemeConfig(theme.getTitleColor());
    }

    public static class ThemeConfig {
        private final String titleColor;

        ThemeConfig(ZLColor titleColor) {
            this.titleColor = String.format("#%06X", titleColor.intValue() & 0xFFFFFF);
        }

        public String getTitleColor() {
            return titleColor;
        }
    }
}
