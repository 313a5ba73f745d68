package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.model.response.ReaderInitResponse;

import io.reactivex.Observable;

import unnamed.ServerUrl;
import unnamed.GetRequest;

/**
 * Takes no parameters; only the ks server entry shapes the request.
 */
public interface ReaderInitApi {
    /**
     * 阅读器初始化接口
     */
    @ServerUrl({"KM_BASE_URL:ks"})
    @GetRequest("/api/v1/reader/init")
    Observable<ReaderInitResponse> getReaderInit();
}
