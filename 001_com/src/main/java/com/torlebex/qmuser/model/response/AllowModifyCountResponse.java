/*
 * Wraps a payload describing a modification allowance: a punishment-period code, count and
 * description strings, and a jump URL. Three predicates read the code through its getter and sort
 * it into allowed ("0", "4"), warning ("1") and forbidden ("2", "3") groups. The description
 * getters and the jump-URL getter pass an empty fallback to TextUtil.replaceNullString. The count
 * and the system-nickname flag are returned raw.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

public class AllowModifyCountResponse extends BaseResponse {

    private AllowModifyCountData data;

    public AllowModifyCountData getData() {
        return data;
    }

    public void setData(AllowModifyCountData data) {
        this.data = data;
    }

    public static class AllowModifyCountData {
        /**
         * current_punishment_period : 惩罚期 0、4：可修改 1：警告期 2、3：禁止期
         */
        private String current_punishment_period = "0";
        private String current_punishment_period_desc;
        private String is_system_nickname;
        private String upt_num;
        private String upt_num_desc;
        private String dialog_upt_num_desc;
        private String level_privilege_desc_jump_url;

        /**
         * The three predicates never overlap, but together they do not cover every value. A code
         * such as "5" or "" makes all three return false, so "not forbidden" does not imply
         * "allowed".
         */
        public boolean isAllowPeriod() {
            return "0".equals(getCurrent_punishment_period()) || "4".equals(getCurrent_punishment_period());
        }

        public boolean isWarnPeriod() {
            return "1".equals(getCurrent_punishment_period());
        }

        public boolean isForbidPeriod() {
            return "2".equals(getCurrent_punishment_period()) || "3".equals(getCurrent_punishment_period());
        }

        /**
         * Hands the field and the fallback "0" to TextUtil.replaceNullString. The predicates call
         * this getter rather than reading the field, so a null stored through the setter is
         * classified by whatever that call returns.
         */
        public String getCurrent_punishment_period() {
            return TextUtil.replaceNullString(current_punishment_period, "0");
        }

        public String getCurrent_punishment_period_desc() {
            return TextUtil.replaceNullString(current_punishment_period_desc, "");
        }

        public String getDialog_upt_num_desc() {
            return TextUtil.replaceNullString(dialog_upt_num_desc, "");
        }

        public String getIs_system_nickname() {
            return is_system_nickname;
        }

        public String getLevel_privilege_desc_jump_url() {
            return TextUtil.replaceNullString(level_privilege_desc_jump_url, "");
        }

        /**
         * upt_num and is_system_nickname have no fallback, unlike the description getters, so they
         * may come back null.
         */
        public String getUpt_num() {
            return upt_num;
        }

        public String getUpt_num_desc() {
            return TextUtil.replaceNullString(upt_num_desc, "");
        }

        /**
         * Accepts null and overwrites the initial "0". The field initializer is only a starting
         * value.
         */
        public void setCurrent_punishment_period(String current_punishment_period) {
            this.current_punishment_period = current_punishment_period;
        }

        public void setDialog_upt_num_desc(String dialog_upt_num_desc) {
            this.dialog_upt_num_desc = dialog_upt_num_desc;
        }

        public void setIs_system_nickname(String is_system_nickname) {
            this.is_system_nickname = is_system_nickname;
        }

        public void setLevel_privilege_desc_jump_url(String level_privilege_desc_jump_url) {
            this.level_privilege_desc_jump_url = level_privilege_desc_jump_url;
        }

        public void setUpt_num(String upt_num) {
            this.upt_num = upt_num;
        }

        public void setUpt_num_desc(String upt_num_desc) {
            this.upt_num_desc = upt_num_desc;
        }
    }
}
