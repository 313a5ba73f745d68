package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * Answer of /api/v1/login/send-code.
 */
public class SendCaptchaResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * title: the message to show (the code was sent).
     */
    public static class Data implements INetEntity {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
