package com.torlebex.qmreader.reader.model;

import android.graphics.Typeface;

import com.torlebex.qmreader.reader.ReaderApplicationLike;

import java.io.File;

import unnamed.KeyValueStore;

/**
 * The font the reader uses: a downloaded font file ("" for the system font), and the start of the
 * current VIP font trial.
 */
public class CustomFontManager {
    private static final String KEY_FONT_PATH = "reader_font_path";
    private static final String KEY_TRIAL_START = "reader_font_trial_start";
    private static final CustomFontManager INSTANCE = new CustomFontManager();

    public static CustomFontManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentFontPath() {
        return KeyValueStore.getInstance().getString(KEY_FONT_PATH, "");
    }

    public void setCurrentFontPath(String path) {
        KeyValueStore.getInstance().putString(KEY_FONT_PATH, path == null ? "" : path);
    }

    /**
     * The typeface of the current font; the default one when there is none or it cannot be read.
     */
    public Typeface getCurrentTypeface() {
        String path = getCurrentFontPath();
        if (path.isEmpty() || !new File(path).isFile()) {
            return Typeface.DEFAULT;
        }
        try {
            return Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /**
     * Starts the trial clock of a VIP font now.
     */
    public void updateTrailDuration() {
        KeyValueStore.getInstance().putLong(KEY_TRIAL_START, System.currentTimeMillis());
    }

    public long getTrialStart() {
        return KeyValueStore.getInstance().getLong(KEY_TRIAL_START, 0);
    }

    /**
     * Where a served font is kept.
     */
    public static String fontPath(String fontId) {
        return new File(ReaderApplicationLike.getContext().getFilesDir(), "fonts/" + fontId + ".ttf").getPath();
    }
}
