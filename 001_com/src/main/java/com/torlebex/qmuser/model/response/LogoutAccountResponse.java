package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * Answer of the account-cancellation settings call.
 */
public class LogoutAccountResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The notice shown before an account is cancelled.
     */
    public static class Data implements INetEntity {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
