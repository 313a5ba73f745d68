/*
 * Declares one Retrofit POST that sends a LoginRequestBuilder body to /api/v1/complete and returns
 * a BaiduTaskResponse as an RxJava Observable.
 */
package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.book.entity.BaiduTaskResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import unnamed.LoginRequestBuilder;

public interface TaskServiceApi {
    @POST("/api/v1/complete")
    @Headers({"KM_BASE_URL:gw"})
    Observable<BaiduTaskResponse> sendBaiduTaskToken(@Body LoginRequestBuilder builder);
}
