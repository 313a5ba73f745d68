/*
 * Holds a Data payload of seven strings: status, id, title, two copy texts, a nickname and an
 * avatar. Each is stored and returned unchanged, with no null fallback. Data is a non-static inner
 * class, so constructing one outside this class needs an enclosing instance, as in response.new
 * Data(). The response has no setter for data.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

public class RenounceLogoutResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String status;
        private String id;
        private String title;
        /**
         * firstCopy and secondCopy are camelCase while the other fields are single lowercase
         * words. If the payload is mapped by field name, its keys must match these spellings
         * exactly.
         */
        private String firstCopy;
        private String secondCopy;
        private String nickname;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getFirstCopy() {
            return firstCopy;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSecondCopy() {
            return secondCopy;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFirstCopy(String firstCopy) {
            this.firstCopy = firstCopy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSecondCopy(String secondCopy) {
            this.secondCopy = secondCopy;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
