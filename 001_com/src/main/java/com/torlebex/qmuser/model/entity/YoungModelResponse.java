/*
 * Wraps a teen-mode reply whose Data payload holds a status and a teens_status code, and getData
 * returns null when no payload was parsed.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

public class YoungModelResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private String teens_status;

        public String getStatus() {
            return status;
        }

        /**
         * True only when teens_status is exactly "0"; null or any other value gives false.
         */
        public boolean isShowDialog() {
            return "0".equals(teens_status);
        }

    }
}
