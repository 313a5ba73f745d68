/*
 * Models a bonus-withdraw network response. The payload holds withdraw flags, top-banner text and
 * links, popup limits and an optional CoinTip, which in turn holds per-type tip counts and a list
 * of TaskConfig entries. Most values are stored as strings and turned into ints or booleans by the
 * getters when read. Numeric getters fall back to 0 on missing or unparsable text. Flag getters
 * are true only for an exact string match such as "1", so null or any other text counts as false.
 * Only some fields have setters.
 */
package com.torlebex.qmuser.coin.model;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.UserCenterUtils;

public class BonusWithdrawResponse extends BaseResponse implements INetEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements INetEntity {
        private String is_can_withdraw;
        private String link_url;
        private String menu_coin_img;
        private String top_button_text;
        private String top_link_url;
        private String top_text;
        private String max_pop_num;
        private String tr_max_pop_num;
        private String trace_id;
        private String is_can_request;
        private CoinTip coin_tip;
        private String read_coin_ab_test;
        private String read_coin_ab_trace_id;
        private String is_ab_test;

        /**
         * Returns 0 when TextUtil reports max_pop_num as empty or not numeric, otherwise the value
         * from parseIntSafe; for example "3" gives 3 and "abc" gives 0.
         */
        public int getMax_pop_num() {
            if (TextUtil.isEmpty(max_pop_num) || !TextUtil.isNumer(max_pop_num)) {
                return 0;
            }
            return UserCenterUtils.parseIntSafe(max_pop_num);
        }

        /**
         * Uses the same rule as getMax_pop_num but reads tr_max_pop_num, so the getter name does
         * not match the field name.
         */
        public int getTourist_max_pop_num() {
            if (TextUtil.isEmpty(tr_max_pop_num) || !TextUtil.isNumer(tr_max_pop_num)) {
                return 0;
            }
            return UserCenterUtils.parseIntSafe(tr_max_pop_num);
        }

        private String top_type;
        private List<String> can_withdraw_config;

        public List<String> getCan_withdraw_config() {
            return can_withdraw_config;
        }

        public CoinTip getCoin_tip() {
            return coin_tip;
        }

        public String getIs_ab_test() {
            return is_ab_test;
        }

        public String getIs_can_request() {
            return is_can_request;
        }

        public String getIs_can_withdraw() {
            return is_can_withdraw;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getMenu_coin_img() {
            return menu_coin_img;
        }

        public String getRead_coin_ab_test() {
            return read_coin_ab_test;
        }

        public String getRead_coin_ab_trace_id() {
            return read_coin_ab_trace_id;
        }

        public String getTop_button_text() {
            return top_button_text;
        }

        public String getTop_link_url() {
            return top_link_url;
        }

        public String getTop_text() {
            return top_text;
        }

        public String getTrace_id() {
            return trace_id;
        }

        /**
         * Only the exact string "1" gives true; null, "0" or "true" all give false.
         */
        public boolean isAbTest() {
            return "1".equals(is_ab_test);
        }

        public boolean isCanWithDraw() {
            return "1".equals(is_can_withdraw);
        }

        /**
         * 是否为小额提现
         */
        public boolean isSmallWithdraw() {
            // top_type has no getter, so this check is the only way to read it; null or any value
            // other than "1" gives false.
            return "1".equals(top_type);
        }

        public void setCan_withdraw_config(List<String> can_withdraw_config) {
            this.can_withdraw_config = can_withdraw_config;
        }

        public void setIs_ab_test(String is_ab_test) {
            this.is_ab_test = is_ab_test;
        }

        public void setIs_can_request(String is_can_request) {
            this.is_can_request = is_can_request;
        }

        public void setIs_can_withdraw(String is_can_withdraw) {
            this.is_can_withdraw = is_can_withdraw;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }
    }

    /**
     * Holds two pairs of counters, tip_* and coin_tip_*, and a type argument picks between them.
     * Each getter parses its string again on every call.
     */
    public static class CoinTip implements INetEntity {
        private String tip_num;
        private String coin_tip_num;
        private String tip_max_num;
        private String coin_tip_max_num;
        private String receive_coin_ab;
        private String trace_id;

        private List<TaskConfig> task_config;

        /**
         * Nothing in this class builds this map from task_config. It stays null until
         * setTaskConfigMap is called.
         */
        private HashMap<String, TaskConfig> taskConfigMap;

        /**
         * Type 0 returns the parsed tip_max_num, and every other value, such as 1 or -1, returns
         * coin_tip_max_num; getTaskShowNum below splits its types the same way.
         */
        public int getAllShowNum(int type) {
            if (type == 0) {
                return getTip_max_num();
            } else {
                return getCoin_tip_max_num();
            }
        }

        public int getTaskShowNum(int type) {
            if (type == 0) {
                return getTip_num();
            } else {
                return getCoin_tip_num();
            }
        }

        /**
         * Integer.parseInt throws on null, non-numeric or out-of-range text, and the catch turns
         * each of these into 0; for example "12" gives 12 and "12.5" gives 0. The next three
         * getters follow the same rule.
         */
        private int getCoin_tip_max_num() {
            try {
                return Integer.parseInt(coin_tip_max_num);
            } catch (Exception e) {
                return 0;
            }
        }

        private int getCoin_tip_num() {
            try {
                return Integer.parseInt(coin_tip_num);
            } catch (Exception e) {
                return 0;
            }
        }

        private int getTip_max_num() {
            try {
                return Integer.parseInt(tip_max_num);
            } catch (Exception e) {
                return 0;
            }
        }

        private int getTip_num() {
            try {
                return Integer.parseInt(tip_num);
            } catch (Exception e) {
                return 0;
            }
        }

        public String getReceive_coin_ab() {
            return receive_coin_ab;
        }

        public HashMap<String, TaskConfig> getTaskConfigMap() {
            return taskConfigMap;
        }

        public List<TaskConfig> getTask_config() {
            return task_config;
        }

        public String getTraceid() {
            return trace_id;
        }

        public boolean isAb1() {
            return "1".equals(receive_coin_ab);
        }

        public boolean isAb2() {
            return "2".equals(receive_coin_ab);
        }

        public boolean isAb3() {
            return "3".equals(receive_coin_ab);
        }

        public void setTaskConfigMap(HashMap<String, TaskConfig> taskConfigMap) {
            this.taskConfigMap = taskConfigMap;
        }

        /**
         * True for receive_coin_ab "1", "2" or "3"; null, "0" or "4" give false.
         */
        public boolean showReceiveCoinAb() {
            return this.isAb1() || this.isAb2() || this.isAb3();
        }
    }

    /**
     * Describes one coin task. Durations are parsed into ints, with 0 on bad input, while the coin
     * amounts are returned as raw strings.
     */
    public static class TaskConfig implements INetEntity {
        private String task_id;
        private String task_duration;
        private String show_duration;
        private String coin;
        private String video_reward_coin;

        /**
         * Builds a whole-minute label with integer division. A task_duration of "150" gives 150 /
         * 60 = 2, so "2分钟", and "59" gives "0分钟". A zero, negative or unparsable duration returns
         * null.
         */
        public String getTaskDurationMinutes() {
            if (getTask_duration() > 0) {
                return getTask_duration() / 60 + "分钟";
            } else {
                return null;
            }
        }

        public String getCoin() {
            return coin;
        }

        public int getShow_duration() {
            try {
                return Integer.parseInt(show_duration);
            } catch (Exception e) {
                return 0;
            }
        }

        public int getTask_duration() {
            try {
                return Integer.parseInt(task_duration);
            } catch (Exception e) {
                return 0;
            }
        }

        public String getTask_id() {
            return task_id;
        }

        public String getVideo_reward_coin() {
            return video_reward_coin;
        }
    }
}
