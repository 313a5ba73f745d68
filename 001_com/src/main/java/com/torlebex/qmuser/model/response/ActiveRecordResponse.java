/*
 * Holds a server payload with an id, a type and an is_active flag as raw strings. Data is a
 * non-static inner class, so each instance is tied to an enclosing response.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

public class ActiveRecordResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String id;
        private String type;
        private String is_active;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * Despite the boolean-style name, this returns the raw is_active string, or null when
         * unset.
         */
        public String isActive() {
            return is_active;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
