/*
 * Holds the result of a nickname change: status, message and a nickname review status. status and
 * message are returned exactly as stored.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

public class ModifyNicknameResponse extends BaseResponse {

    private ModifyNicknameData data;

    public ModifyNicknameData getData() {
        return data;
    }

    public void setData(ModifyNicknameData data) {
        this.data = data;
    }

    public static class ModifyNicknameData {
        private String status;
        private String message;
        private String nickname_review_status = "0";

        public String getMessage() {
            return message;
        }

        /**
         * Checks for null inline and returns "0" in that case. Callers therefore never see null
         * here, even after setNickname_review_status(null) overwrites the "0" initializer.
         */
        public String getNickname_review_status() {
            return nickname_review_status == null ? "0" : nickname_review_status;
        }

        public String getStatus() {
            return status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNickname_review_status(String nickname_review_status) {
            this.nickname_review_status = nickname_review_status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
