package unnamed;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * What the views shown inside the reader need of it: its text colours, turning its page, and the
 * room the status bar and the display cutout take (BindPhoneManager.getInstance() gives it).
 */
public interface ReaderThemeConfig {
    /**
     * The reader's text colour; other text (isMainText false) with the given alpha (0-255).
     */
    int parseColor(boolean isMainText, int alpha);

    void turnPage(BaseProjectActivity activity, boolean next);

    boolean getShowStatusBarFlag();

    int getScreenBangHeight();
}
