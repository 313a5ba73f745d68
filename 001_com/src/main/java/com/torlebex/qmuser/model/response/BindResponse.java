package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * Answer of the phone bind calls (do-bind-account, bind-account-confirm, validation-phone).
 */
public class BindResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * status "1": bound; otherwise the number belongs to another account and warning_info, countdown, type, bind_code and bind_uid describe the merge.
     */
    public static class Data implements INetEntity {
        private String status;
        private String title;
        private String warning_info;
        private int countdown;
        private String type;
        private String bind_code;
        private String bind_uid;

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getWarning_info() {
            return warning_info;
        }

        public int getCountdown() {
            return countdown;
        }

        public String getType() {
            return type;
        }

        public String getBind_code() {
            return bind_code;
        }

        public String getBind_uid() {
            return bind_uid;
        }
    }
}
