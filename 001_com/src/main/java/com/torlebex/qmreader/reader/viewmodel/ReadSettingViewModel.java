package com.torlebex.qmreader.reader.viewmodel;

import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.reader.ReaderApplicationLike;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

import unnamed.KeyValueStore;
import unnamed.PreferenceManager;
import unnamed.ReaderSettingsManager;

/**
 * The "other settings" of the reader, in the reader's key-value store (the same keys the reading
 * screen's header reads). Screen-off codes: 1 five minutes, 3 fifteen, 5 thirty, 7 the system's,
 * 8 always on.
 */
public class ReadSettingViewModel extends ViewModel {
    public static final String KEY_VOLUME_KEY_TURN_PAGE = "reader_volume_key_turn_page";
    public static final String KEY_TOUCH_TURN_PAGE = "reader_touch_turn_page";
    public static final String KEY_SHOW_BOTTOM_HINT = "is_show_bottom_hint";
    public static final String KEY_EYE_PROTECT = "is_eye_protect";
    public static final String KEY_SHOW_READ_MENU = "is_show_read_menu";
    public static final String KEY_SHOW_READ_GOLD = "is_show_read_gold";
    public static final String KEY_SHOW_READ_LISTEN = "is_show_read_listen";
    public static final String KEY_SHOW_SYSTEM_INFO = "is_show_system_info";
    public static final String KEY_TOP_GOLD_REMIND = "is_top_gold_remind";
    public static final String KEY_SCREEN_OFF_TIME = "reader_screen_off_time";

    private KeyValueStore store() {
        return PreferenceManager.getInstance().getPreferences(ReaderApplicationLike.getContext());
    }

    public boolean isVolumeKeyTurnPage() {
        return store().getBoolean(KEY_VOLUME_KEY_TURN_PAGE, false);
    }

    public void setVolumeKeyTurnPage(boolean on) {
        store().putBoolean(KEY_VOLUME_KEY_TURN_PAGE, on);
    }

    public boolean isTouchTurnPage() {
        return store().getBoolean(KEY_TOUCH_TURN_PAGE, true);
    }

    public void setTouchTurnPage(boolean on) {
        store().putBoolean(KEY_TOUCH_TURN_PAGE, on);
    }

    public ZLViewEnums.CustomAnimation getPageTurnAnimation() {
        return ReaderSettingsManager.getInstance().getSettings().getPageTurningOptions().customAnimation.getValue();
    }

    public boolean isShowStatusBar() {
        return ZLAndroidLibrary.ensure(ReaderApplicationLike.getContext()).ShowStatusBarOption.getValue();
    }

    /**
     * Full screen hides the status bar.
     */
    public void setFullScreen(boolean fullScreen) {
        ZLAndroidLibrary.ensure(ReaderApplicationLike.getContext()).ShowStatusBarOption.setValue(!fullScreen);
    }

    public boolean isShowBottomHint() {
        return store().getBoolean(KEY_SHOW_BOTTOM_HINT, true);
    }

    public void setShowBottomHint(boolean show) {
        store().putBoolean(KEY_SHOW_BOTTOM_HINT, show);
    }

    public String getLineSpace() {
        return ReaderSettingsManager.getInstance().getConfig().getLineSpace();
    }

    public boolean isEyeProtectMode() {
        return store().getBoolean(KEY_EYE_PROTECT, false);
    }

    public boolean isShowReaderMenu() {
        return store().getBoolean(KEY_SHOW_READ_MENU, true);
    }

    public void setShowReaderMenu(boolean show) {
        store().putBoolean(KEY_SHOW_READ_MENU, show);
    }

    public boolean isShowReaderGold() {
        return store().getBoolean(KEY_SHOW_READ_GOLD, true);
    }

    public void setShowReaderGold(boolean show) {
        store().putBoolean(KEY_SHOW_READ_GOLD, show);
    }

    public boolean isShowReaderListen() {
        return store().getBoolean(KEY_SHOW_READ_LISTEN, true);
    }

    public void setShowReaderListen(boolean show) {
        store().putBoolean(KEY_SHOW_READ_LISTEN, show);
    }

    public boolean isShowSystemInfo() {
        return store().getBoolean(KEY_SHOW_SYSTEM_INFO, true);
    }

    public void setShowSystemInfo(boolean show) {
        store().putBoolean(KEY_SHOW_SYSTEM_INFO, show);
    }

    public boolean isTopGoldRemind() {
        return store().getBoolean(KEY_TOP_GOLD_REMIND, true);
    }

    public void setTopGoldRemind(boolean remind) {
        store().putBoolean(KEY_TOP_GOLD_REMIND, remind);
    }

    public int getScreenOffTime() {
        return store().getInt(KEY_SCREEN_OFF_TIME, 7);
    }

    public void setScreenOffTime(int code) {
        store().putInt(KEY_SCREEN_OFF_TIME, code);
    }
}
