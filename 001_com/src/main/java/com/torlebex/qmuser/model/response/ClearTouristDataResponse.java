/*
 * Holds a Data payload with message, status and vip_second_confirm strings. message and status
 * start as "", and their getters also pass a "" fallback to TextUtil.replaceNullString, so a null
 * written through a setter is covered too.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

public class ClearTouristDataResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String message = "";
        private String status = "";
        private String vip_second_confirm;

        public String getMessage() {
            return TextUtil.replaceNullString(message, "");
        }

        public String getStatus() {
            return TextUtil.replaceNullString(status, "");
        }

        /**
         * Returned raw with no fallback and no setter, so it stays null unless written outside
         * these accessors.
         */
        public String getVip_second_confirm() {
            return vip_second_confirm;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
