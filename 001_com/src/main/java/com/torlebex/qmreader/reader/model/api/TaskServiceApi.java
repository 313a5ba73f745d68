package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.book.entity.BaiduTaskResponse;

import io.reactivex.Observable;

import unnamed.Body;
import unnamed.ServerUrl;
import unnamed.PostRequest;
import unnamed.LoginRequestBuilder;

/**
 * The token travels inside the builder body, not in query parameters.
 */
public interface TaskServiceApi {
    @PostRequest("/api/v1/complete")
    @ServerUrl({"KM_BASE_URL:gw"})
    Observable<BaiduTaskResponse> sendBaiduTaskToken(@Body LoginRequestBuilder builder);
}
