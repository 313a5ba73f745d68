package com.torlebex.qmreader.reader.config;

import android.content.Context;

import unnamed.KeyValueStore;
import unnamed.PreferenceManager;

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

    private final Context context;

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
}
