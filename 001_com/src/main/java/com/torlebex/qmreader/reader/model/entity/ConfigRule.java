/*
 * Groups three nested config blocks: QuitVideoBook, the reader_layer block typed as
 * QuitRecommendBookPopupConfig, and VoiceConfig, which in turn holds a Meta and a list of
 * VoiceListInfo. Every class is a plain holder of fields with matching getters and setters, and
 * none sets defaults. Blocks and lists that are absent stay null and ints stay 0, so a caller must
 * check each level before going deeper, for example getVoice() and then getMeta() before
 * getOffline_voice_url().
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.reader.model.response.PopTime;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class ConfigRule implements INetEntity {
    private QuitVideoBook quit_video_book;
    /**
     * The field name reader_layer differs from its type name. The getter and setter follow the
     * field name, so callers reach this block through getReader_layer.
     */
    private QuitRecommendBookPopupConfig reader_layer;
    private VoiceConfig voice;

    public QuitVideoBook getQuit_video_book() {
        return quit_video_book;
    }

    public QuitRecommendBookPopupConfig getReader_layer() {
        return reader_layer;
    }

    public VoiceConfig getVoice() {
        return voice;
    }

    public void setQuit_video_book(QuitVideoBook quit_video_book) {
        this.quit_video_book = quit_video_book;
    }

    public void setReader_layer(QuitRecommendBookPopupConfig reader_layer) {
        this.reader_layer = reader_layer;
    }

    public void setVoice(VoiceConfig voice) {
        this.voice = voice;
    }

    public static class QuitRecommendBookPopupConfig implements INetEntity {
        //每日弹窗展示上限次数
        private int day_pop_counts;

        /**
         * This is a String rather than a boolean, and nothing in this class interprets its value.
         */
        private String is_book_shelf;

        //单次阅读最长时长
        private int once_max_reading_duration;

        //单次阅读最短时长
        private int once_min_reading_duration;

        public int getDay_pop_counts() {
            return day_pop_counts;
        }

        public String getIs_book_shelf() {
            return is_book_shelf;
        }

        /**
         * Returns 0 when the value was never set. Nothing here checks it against
         * once_min_reading_duration, so the minimum may exceed the maximum.
         */
        public int getOnce_max_reading_duration() {
            return once_max_reading_duration;
        }

        public int getOnce_min_reading_duration() {
            return once_min_reading_duration;
        }

        public void setDay_pop_counts(int day_pop_counts) {
            this.day_pop_counts = day_pop_counts;
        }

        public void setIs_book_shelf(String is_book_shelf) {
            this.is_book_shelf = is_book_shelf;
        }

        public void setOnce_max_reading_duration(int once_max_reading_duration) {
            this.once_max_reading_duration = once_max_reading_duration;
        }

        public void setOnce_min_reading_duration(int once_min_reading_duration) {
            this.once_min_reading_duration = once_min_reading_duration;
        }
    }

    /**
     * pop_time is public, and its getter returns the same list instance. The list is null until
     * set, so callers that iterate it need a null check.
     */
    public static class QuitVideoBook implements INetEntity {
        public String is_new_user;
        //弹窗时间区间
        public List<PopTime> pop_time;

        public String getIs_new_user() {
            return is_new_user;
        }

        public List<PopTime> getPop_time() {
            return pop_time;
        }

        public void setIs_new_user(String is_new_user) {
            this.is_new_user = is_new_user;
        }

        public void setPop_time(List<PopTime> pop_time) {
            this.pop_time = pop_time;
        }
    }

    /**
     * This is a different class from ChapterEntity.Meta despite the shared name. In this file,
     * only VoiceConfig uses it.
     */
    public static class Meta implements INetEntity {
        // 下载的离线uri
        private String offline_voice_url;
        private String bd_num;

        public String getBd_num() {
            return bd_num;
        }

        public String getOffline_voice_url() {
            return offline_voice_url;
        }

        public void setBd_num(String bd_num) {
            this.bd_num = bd_num;
        }

        public void setOffline_voice_url(String offline_voice_url) {
            this.offline_voice_url = offline_voice_url;
        }
    }

    /**
     * Both fields stay null until set, and getTts_offline_list returns the stored list itself.
     */
    public static class VoiceConfig implements INetEntity {
        private Meta meta;
        private List<VoiceListInfo> tts_offline_list;

        public Meta getMeta() {
            return meta;
        }

        public List<VoiceListInfo> getTts_offline_list() {
            return tts_offline_list;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }

        public void setTts_offline_list(List<VoiceListInfo> tts_offline_list) {
            this.tts_offline_list = tts_offline_list;
        }
    }
}
