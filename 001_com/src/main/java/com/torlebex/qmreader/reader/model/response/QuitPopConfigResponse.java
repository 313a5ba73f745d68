/*
 * Describes the settings for the popup shown on leaving the reader. The top object holds one
 * QuitPopConfig, which carries a switch, a tip text, a trace id, three int limits and a list of
 * QuitTaskTipCtrl entries with two long values each. All three classes carry @Keep, so code
 * shrinking leaves their names and fields in place. The beans only store and return values, with
 * no checks.
 */
package com.torlebex.qmreader.reader.model.response;

import androidx.annotation.Keep;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * 退出阅读器弹窗配置信息
 **/
@Keep
public class QuitPopConfigResponse implements INetEntity {

    /**
     * Null until set; every setting is reached through it.
     */
    private QuitPopConfig quit_pop_config;

    public QuitPopConfig getQuit_pop_config() {
        return quit_pop_config;
    }

    public void setQuit_pop_config(QuitPopConfig quit_pop_config) {
        this.quit_pop_config = quit_pop_config;
    }

    @Keep
    public static class QuitTaskTipCtrl implements INetEntity {

        /**
         * The primitive long fields start at 0, so a value that is never set reads as 0 rather
         * than null.
         */
        private long ctrl_time_limit;

        private long read_duration;

        public long getCtrl_time_limit() {
            return ctrl_time_limit;
        }

        public long getRead_duration() {
            return read_duration;
        }

        public void setCtrl_time_limit(long ctrl_time_limit) {
            this.ctrl_time_limit = ctrl_time_limit;
        }

        public void setRead_duration(long read_duration) {
            this.read_duration = read_duration;
        }
    }

    @Keep
    public static class QuitPopConfig implements INetEntity {
        private String quit_ab_trace_id;

        /**
         * The three int limits default to 0 when never set, and a caller cannot tell that apart
         * from an explicit 0.
         */
        private int quit_pop_day_times;

        private int quit_pop_hide_clicks;

        private int quit_pop_hide_days;

        /**
         * Kept as a string; no helper here turns it into a boolean, so each caller has to compare
         * it itself.
         */
        private String quit_pop_switch;

        private String quit_pop_warm_tip;

        /**
         * Null when never set; each entry holds its own pair of long values.
         */
        private List<QuitTaskTipCtrl> quit_task_tip_ctrl;

        public String getQuit_ab_trace_id() {
            return quit_ab_trace_id;
        }

        public int getQuit_pop_day_times() {
            return quit_pop_day_times;
        }

        public int getQuit_pop_hide_clicks() {
            return quit_pop_hide_clicks;
        }

        public int getQuit_pop_hide_days() {
            return quit_pop_hide_days;
        }

        public String getQuit_pop_switch() {
            return quit_pop_switch;
        }

        public String getQuit_pop_warm_tip() {
            return quit_pop_warm_tip;
        }

        public List<QuitTaskTipCtrl> getQuit_task_tip_ctrl() {
            return quit_task_tip_ctrl;
        }

        public void setQuit_ab_trace_id(String quit_ab_trace_id) {
            this.quit_ab_trace_id = quit_ab_trace_id;
        }

        public void setQuit_pop_day_times(int quit_pop_day_times) {
            this.quit_pop_day_times = quit_pop_day_times;
        }

        public void setQuit_pop_hide_clicks(int quit_pop_hide_clicks) {
            this.quit_pop_hide_clicks = quit_pop_hide_clicks;
        }

        public void setQuit_pop_hide_days(int quit_pop_hide_days) {
            this.quit_pop_hide_days = quit_pop_hide_days;
        }

        public void setQuit_pop_switch(String quit_pop_switch) {
            this.quit_pop_switch = quit_pop_switch;
        }

        public void setQuit_pop_warm_tip(String quit_pop_warm_tip) {
            this.quit_pop_warm_tip = quit_pop_warm_tip;
        }

        public void setQuit_task_tip_ctrl(List<QuitTaskTipCtrl> quit_task_tip_ctrl) {
            this.quit_task_tip_ctrl = quit_task_tip_ctrl;
        }
    }
}
