package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * Answer of /api/v1/login/get-we-chat-state.
 */
public class WechatLoginStateResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * status "1": the WeChat login is open.
     */
    public static class Data implements INetEntity {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
