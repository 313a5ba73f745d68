package com.torlebex.qmreader.reader.config;

import android.content.Context;

import com.google.gson.Gson;
import com.torlebex.qmreader.ReaderConstants;
import com.torlebex.qmreader.reader.model.entity.WallPaperEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyValueStore;
import unnamed.PreferenceManager;
import unnamed.ReaderSettings;
import unnamed.ReaderSettingsManager;
import unnamed.ReaderTheme;

/**
 * The reader's settings, kept in the app's default key-value store (where "bg_index" lives too).
 * The comment switches hold "1" (on) or "0" (off) and start on.
 */
public class ReaderConfig {
    public static final String KEY_PARA_COMMENT_SWITCH = "para_comment_switch";
    public static final String KEY_BOOK_COMMENT_SWITCH = "book_comment_switch";
    public static final String KEY_CHAPTER_COMMENT_SWITCH = "chapter_comment_switch";
    public static final String KEY_CHAPTER_ILLUSTRATION_SWITCH = "chapter_illustration_switch";
    public static final String KEY_LANDSCAPE = "reader_landscape";

    public static final String KEY_BG_INDEX = "bg_index";
    public static final String KEY_VIP_WALLPAPER = "reader_vip_wallpaper";
    public static final String KEY_LINE_SPACE = "reader_line_space";
    public static final String KEY_WALLPAPER_TRIAL = "reader_wallpaper_trial_";
    public static final String KEY_WALLPAPER_EXPIRE = "reader_wallpaper_expire_";
    public static final String KEY_RECOMMEND_PAGE_DISABLED = "reader_recommend_page_disabled";

    private final Context context;
    private WallPaper currentWallPaper;

    public ReaderConfig(Context context) {
        this.context = context;
    }

    private KeyValueStore store() {
        return PreferenceManager.getInstance().getPreferences(context);
    }

    /**
     * Paragraph comment bubbles.
     */
    public String getParaCommentSwitch() {
        return store().getString(KEY_PARA_COMMENT_SWITCH, "1");
    }

    public void setParaCommentSwitch(String value) {
        store().putString(KEY_PARA_COMMENT_SWITCH, value);
    }

    /**
     * Highlighted ("god") comments under paragraphs.
     */
    public String getBookCommentSwitch() {
        return store().getString(KEY_BOOK_COMMENT_SWITCH, "1");
    }

    public void setBookCommentSwitch(String value) {
        store().putString(KEY_BOOK_COMMENT_SWITCH, value);
    }

    /**
     * Comments at the end of a chapter.
     */
    public String getChapterCommentSwitch() {
        return store().getString(KEY_CHAPTER_COMMENT_SWITCH, "1");
    }

    public void setChapterCommentSwitch(String value) {
        store().putString(KEY_CHAPTER_COMMENT_SWITCH, value);
    }

    /**
     * Illustrations at the end of a chapter.
     */
    public String getChapterIllustrationSwitch() {
        return store().getString(KEY_CHAPTER_ILLUSTRATION_SWITCH, "1");
    }

    public void setChapterIllustrationSwitch(String value) {
        store().putString(KEY_CHAPTER_ILLUSTRATION_SWITCH, value);
    }

    /**
     * True when the reader is turned to landscape.
     */
    public boolean isLandscape() {
        return store().getBoolean(KEY_LANDSCAPE, false);
    }

    public void setLandscape(boolean landscape) {
        store().putBoolean(KEY_LANDSCAPE, landscape);
    }

    /**
     * Line space of the text: "0" small, "1" middle, "2" big.
     */
    public String getLineSpace() {
        return store().getString(KEY_LINE_SPACE, "1");
    }

    public void setLineSpace(String lineSpace) {
        store().putString(KEY_LINE_SPACE, lineSpace);
    }

    // ---- wallpaper: a built-in theme by "bg_index", or a served (VIP) wallpaper kept as JSON ----

    public WallPaper getWallpaper() {
        if (currentWallPaper == null) {
            refreshWallPaper();
        }
        return currentWallPaper;
    }

    public WallPaper getCurrentWallPaper() {
        return getWallpaper();
    }

    /**
     * Reads the chosen wallpaper again from the store.
     */
    public void refreshWallPaper() {
        String vip = store().getString(KEY_VIP_WALLPAPER, "");
        if (!vip.isEmpty()) {
            currentWallPaper = new Gson().fromJson(vip, WallPaper.class);
            return;
        }
        ReaderTheme theme = getTheme(store().getInt(KEY_BG_INDEX, ReaderConstants.Config.DEFAULT_BG_INDEX));
        currentWallPaper = theme.getWallPaper();
    }

    /**
     * Chooses the wallpaper; "bg_index" follows its theme, so the night checks and the theme
     * listeners see it.
     */
    public void setWallpaper(WallPaper wallPaper) {
        store().putString(KEY_VIP_WALLPAPER, wallPaper.isLocal() ? "" : new Gson().toJson(wallPaper));
        store().putInt(KEY_BG_INDEX, wallPaper.getThemeType());
        currentWallPaper = wallPaper;
    }

    /**
     * The theme of a type; an unknown type gets the default theme.
     */
    public ReaderTheme getTheme(int themeType) {
        ReaderTheme theme = ReaderTheme.getByType(themeType);
        return theme != null ? theme : ReaderTheme.getByType(ReaderConstants.Config.DEFAULT_BG_INDEX);
    }

    /**
     * The theme of the current wallpaper.
     */
    public ReaderTheme getColorProfile() {
        return getTheme(getWallpaper().getThemeType());
    }

    /**
     * The i-th built-in background the menu offers.
     */
    public ReaderTheme getBackgroundItem(int index) {
        return ReaderTheme.getSelectableProfiles().get(index);
    }

    /**
     * The built-in backgrounds, then the served ones.
     */
    public List<WallPaperEntity> getWallPaperList() {
        List<WallPaperEntity> list = new ArrayList<>();
        for (ReaderTheme theme : ReaderTheme.getSelectableProfiles()) {
            list.add(new WallPaperEntity(theme.getWallPaper(), true, true));
        }
        list.addAll(ReaderSettingsManager.getInstance().getWallPaperConfig().getServerWallPapers());
        return list;
    }

    /**
     * A VIP wallpaper that a user without VIP may still try once.
     */
    public boolean isTrialWallPaper(WallPaper wallPaper) {
        return wallPaper != null && "1".equals(wallPaper.getV()) && !store().getBoolean(KEY_WALLPAPER_TRIAL + 1, false);
    }

    /**
     * Marks a trial (type 1: the VIP wallpaper trial) as used or not.
     */
    public void setTrialState(int trialType, boolean used) {
        store().putBoolean(KEY_WALLPAPER_TRIAL + trialType, used);
    }

    /**
     * Milliseconds left of a wallpaper exchanged for coins; 0 when none.
     */
    public long getWallPaperRemainTime(WallPaper wallPaper) {
        if (wallPaper == null) {
            return 0;
        }
        return Math.max(0, store().getLong(KEY_WALLPAPER_EXPIRE + wallPaper.getId(), 0) - System.currentTimeMillis());
    }

    /**
     * Whether panels keep clear of the display cut-out and navigation bar insets; they do.
     */
    public boolean isIgnoreSafeInset() {
        return false;
    }

    public boolean isRecommendPageDisabled() {
        return store().getBoolean(KEY_RECOMMEND_PAGE_DISABLED, false);
    }

    public ReaderSettings.MarginOptions getPageLayout() {
        return ReaderSettingsManager.getInstance().getSettings().getMarginOptions();
    }
}
