package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * Answer of api/v1/coin/exchange-download: whether the coins paid for the whole-book download.
 */
public class BatchDownloadPayByCoinsResponse extends BaseResponse {
    private PayData data;

    public PayData getData() {
        return data;
    }

    public static class PayData {
        private String status;
        private String coin;

        public String getStatus() {
            return status;
        }

        public String getCoin() {
            return coin;
        }
    }
}
