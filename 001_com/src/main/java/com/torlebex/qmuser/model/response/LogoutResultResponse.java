package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * Answer of the account-cancellation application.
 */
public class LogoutResultResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * status "1": applied; info and detail are shown on the result page.
     */
    public static class Data implements INetEntity {
        private String status;
        private String info;
        private String detail;

        public String getStatus() {
            return status;
        }

        public String getInfo() {
            return info;
        }

        public String getDetail() {
            return detail;
        }
    }
}
