/*
 * Response entity carrying red-packet popup settings in a nested RedPacketPopSetting. Its
 * hide-clicks and hide-days getters pass "3" and "7" as fallbacks to TextUtil.replaceNullString,
 * and showRedpopSwitch is true only for a switch value of "1".
 */
package com.torlebex.qmuser.redpacketfloat.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;

public class DailyConfigHasRedPacketResponse extends BaseResponse implements INetEntity {
    /**
     * Exposed both as a public field and through the getter; neither supplies a default, so it may
     * be null.
     */
    public RedPacketPopSetting red_packet_pop;

    public RedPacketPopSetting getRed_packet_pop() {
        return red_packet_pop;
    }

    public static class RedPacketPopSetting implements INetEntity{
        private String red_pop_switch;//弹窗开关  0关闭，1开启
        private String red_pop_hide_clicks;//允许用户连续点击N次不再弹窗
        private String red_pop_hide_days;//点击后隐藏N天
        private String red_ab_trace_id;
        private ArrayList<String> red_show_positions;//弹窗展示的位置

        /**
         * The count is kept as a string; "3" is the fallback passed to TextUtil.replaceNullString,
         * while toString prints the raw field.
         */
        public String getRed_pop_hide_clicks() {
            return TextUtil.replaceNullString(red_pop_hide_clicks,"3");
        }

        /**
         * Same pattern with "7" as the fallback day count.
         */
        public String getRed_pop_hide_days() {
            return TextUtil.replaceNullString(red_pop_hide_days,"7");
        }

        public String getRed_pop_switch() {
            return red_pop_switch;
        }

        public String getRed_ab_trace_id() {
            return red_ab_trace_id;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller affect this
         * object; it may be null.
         */
        public ArrayList<String> getRed_show_positions() {
            return red_show_positions;
        }

        public void setRed_pop_hide_clicks(String red_pop_hide_clicks) {
            this.red_pop_hide_clicks = red_pop_hide_clicks;
        }

        public void setRed_pop_hide_days(String red_pop_hide_days) {
            this.red_pop_hide_days = red_pop_hide_days;
        }

        public void setRed_pop_switch(String red_pop_switch) {
            this.red_pop_switch = red_pop_switch;
        }

        public void setRed_ab_trace_id(String red_ab_trace_id) {
            this.red_ab_trace_id = red_ab_trace_id;
        }

        public void setRed_show_positions(ArrayList<String> red_show_positions) {
            this.red_show_positions = red_show_positions;
        }

        /**
         * Null, "0" or any other value counts as off.
         */
        public boolean showRedpopSwitch() {
            return "1".equals(red_pop_switch);
        }

        @Override
        public String toString() {
            return "RedPacketPopSetting{" +
                    "red_pop_switch='" + red_pop_switch + '\'' +
                    ", red_pop_hide_clicks='" + red_pop_hide_clicks + '\'' +
                    ", red_pop_hide_days='" + red_pop_hide_days + '\'' +
                    ", red_ab_trace_id='" + red_ab_trace_id + '\'' +
                    ", red_show_positions=" + red_show_positions +
                    '}';
        }
    }
}
