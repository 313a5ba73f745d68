/*
 * Holds a network entity that groups several A/B experiment settings, one nested object per
 * experiment. Each nested object carries a mode string and a trace_id. Nothing here sets defaults,
 * so an experiment that was never set stays null and its getter returns null; callers must check
 * for that before reading mode. QuitReaderPopAB is the only class that interprets its mode,
 * turning it into a flag that is on only for "1".
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class AbTestEntity implements INetEntity {
    private ListenEntrance listen_entrance; //听书入口
    /**
     * The new-user and old-user settings share the QuitAppUser type and differ only by the field
     * that holds them.
     */
    private QuitAppUser quit_app_new_user;
    private QuitAppUser quit_app_old_user;
    private ReaderLayer reader_layer;
    private IllustrationAB illustration;
    private QuitReaderPopAB latest_chapter_pop;

    public IllustrationAB getIllustration() {
        return illustration;
    }

    public QuitReaderPopAB getLatest_chapter_pop() {
        return latest_chapter_pop;
    }

    public ListenEntrance getListen_entrance() {
        return listen_entrance;
    }

    public QuitAppUser getQuit_app_new_user() {
        return quit_app_new_user;
    }

    public QuitAppUser getQuit_app_old_user() {
        return quit_app_old_user;
    }

    public ReaderLayer getReader_layer() {
        return reader_layer;
    }

    public void setIllustration(IllustrationAB illustration) {
        this.illustration = illustration;
    }

    public void setListen_entrance(ListenEntrance listen_entrance) {
        this.listen_entrance = listen_entrance;
    }

    public void setQuit_app_new_user(QuitAppUser quit_app_new_user) {
        this.quit_app_new_user = quit_app_new_user;
    }

    public void setQuit_app_old_user(QuitAppUser quit_app_old_user) {
        this.quit_app_old_user = quit_app_old_user;
    }

    public void setReader_layer(ReaderLayer reader_layer) {
        this.reader_layer = reader_layer;
    }

    /**
     * mode and trace_id are public, so they can be changed without the setters, and getMode
     * returns the stored value unchanged, including null.
     */
    public static class QuitAppUser implements INetEntity {
        public String mode;
        public String trace_id;

        public String getMode() {
            return mode;
        }

        public String getTrace_id() {
            return trace_id;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }
    }

    /**
     * Has the same shape as QuitAppUser. mode is returned exactly as stored, and nothing here
     * interprets it.
     */
    public static class ReaderLayer implements INetEntity {
        public String mode;
        public String trace_id;

        public String getMode() {
            return mode;
        }

        public String getTrace_id() {
            return trace_id;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }
    }

    /**
     * Has the same shape as QuitAppUser, with no interpretation of mode in this class.
     */
    public static class IllustrationAB implements INetEntity {
        public String mode;
        public String trace_id;

        public String getMode() {
            return mode;
        }

        public String getTrace_id() {
            return trace_id;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }
    }

    /**
     * Unlike its sibling classes, getMode passes mode through TextUtil.replaceNullString, while
     * isInQuitReaderPopAB tests the raw field directly.
     */
    public static class QuitReaderPopAB implements INetEntity {
        public String mode;//阅读器退出AB
        public String trace_id;

        public String getMode() {
            return TextUtil.replaceNullString(mode);
        }

        public String getTrace_id() {
            return trace_id;
        }

        /**
         * Returns true only when mode is exactly "1"; null, "0", " 1" and any other value give
         * false. Calling equals on the literal keeps a null mode from throwing.
         */
        public boolean isInQuitReaderPopAB() {
            return "1".equals(mode);
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }
    }

    /**
     * Has the same shape as the other experiment classes. mode is returned as stored, with no null
     * handling.
     */
    public static class ListenEntrance implements INetEntity {
        public String mode;//听书入口
        public String trace_id;

        public String getMode() {
            return mode;
        }

        public String getTrace_id() {
            return trace_id;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }
    }
}
