/*
 * Holds a server payload with an id, an is_open flag and a type, each returned as a raw, possibly
 * null string. Data has getters only.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

public class CaptchaResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String id;
        private String is_open;
        private String type;

        public String getId() {
            return id;
        }

        public String getIsOpen() {
            return is_open;
        }

        public String getType() {
            return type;
        }
    }
}
