/*
 * Response entity for the daily user config, holding red-packet popup settings and the
 * returning-user config RegressConfig with its gift popup. Flags are kept as strings and tested
 * against "1" by isRegress and showRedpopSwitch, so null or unknown values read as false. Popup
 * click and day counts fall back to "3" and "7", and the gift coin count also goes through
 * TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.redpacketfloat.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;

public class DailyConfigUserResponse extends BaseResponse implements INetEntity {
    public RedPacketPopSetting red_packet_pop;
    /**
     * Reached through getRegress_config, whose name differs from this field.
     */
    public RegressConfig regress_old_user;

    public RedPacketPopSetting getRed_packet_pop() {
        return red_packet_pop;
    }

    /**
     * Returns regress_old_user; it may be null, as nothing here sets a default.
     */
    public RegressConfig getRegress_config() {
        return regress_old_user;
    }

    /**
     * Every getter here returns its field as stored, with no defaults.
     */
    public static class RegressConfig implements INetEntity {

        private String is_regress;//是否是回流用户（0:表示不是回流用户，1:表示回流用户）
        private String regress_day;//回流天数
        private String regress_start_time;//回流开始时间
        private String max_cash_num;//最大可提现金额
        private regressGiftPopup regress_gift_popup;//用户回流弹窗内容
        private String trace_id;

        public String getIs_regress() {
            return is_regress;
        }

        public String getRegress_day() {
            return regress_day;
        }

        public String getRegress_start_time() {
            return regress_start_time;
        }

        public String getMax_cash_num() {
            return max_cash_num;
        }

        public regressGiftPopup getRegress_gift_popup() {
            return regress_gift_popup;
        }

        public String getTrace_id() {
            return trace_id;
        }

        public void setIs_regress(String is_regress) {
            this.is_regress = is_regress;
        }

        public void setRegress_day(String regress_day) {
            this.regress_day = regress_day;
        }

        public void setRegress_start_time(String regress_start_time) {
            this.regress_start_time = regress_start_time;
        }

        public void setMax_cash_num(String max_cash_num) {
            this.max_cash_num = max_cash_num;
        }

        public void setRegress_gift_popup(regressGiftPopup regress_gift_popup) {
            this.regress_gift_popup = regress_gift_popup;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }

        /**
         * True only for "1"; "0", null and any other value mean not a returning user.
         */
        public boolean isRegress() {
            return "1".equals(is_regress);
        }

        /**
         * trace_id is left out of this string.
         */
        @Override
        public String toString() {
            return "RegressConfig{" +
                    "is_regress='" + is_regress + '\'' +
                    ", regress_day='" + regress_day + '\'' +
                    ", regress_start_time='" + regress_start_time + '\'' +
                    ", max_cash_num='" + max_cash_num + '\'' +
                    ", regress_gift_popup=" + regress_gift_popup +
                    '}';
        }

        /**
         * Gift popup content; only the coin count gets a fallback.
         */
        public static class regressGiftPopup implements INetEntity{
            private String coin_num;//金币数量
            private String coin_cash_num;

            public String getCoin_cash_num() {
                return coin_cash_num;
            }

            /**
             * Passes the raw count to the one-argument TextUtil.replaceNullString, while
             * getCoin_cash_num returns its field unchanged.
             */
            public String getCoin_num() {
                return TextUtil.replaceNullString(coin_num);
            }

            public void setCoin_cash_num(String coin_cash_num) {
                this.coin_cash_num = coin_cash_num;
            }

            public void setCoin_num(String coin_num) {
                this.coin_num = coin_num;
            }

            @Override
            public String toString() {
                return "regressGiftPopup{" +
                        "coin_num='" + coin_num + '\'' +
                        ", coin_cash_num='" + coin_cash_num + '\'' +
                        '}';
            }
        }
    }


    /**
     * Same fields and rules as the popup settings class in DailyConfigHasRedPacketResponse, but a
     * separate type, so values do not convert between the two.
     */
    public static class RedPacketPopSetting implements INetEntity{
        private String red_pop_switch;//弹窗开关  0关闭，1开启
        private String red_pop_hide_clicks;//允许用户连续点击N次不再弹窗
        private String red_pop_hide_days;//点击后隐藏N天
        private String red_ab_trace_id;
        private ArrayList<String> red_show_positions;//弹窗展示的位置

        /**
         * "3" is the fallback handed to TextUtil.replaceNullString; the setter and toString use
         * the raw field.
         */
        public String getRed_pop_hide_clicks() {
            return TextUtil.replaceNullString(red_pop_hide_clicks,"3");
        }

        /**
         * Same pattern with "7" as the fallback.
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
         * Returns the stored list itself, so changes made by the caller show here; it may be null.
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
         * Any value other than "1", including null, turns the popup off.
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
