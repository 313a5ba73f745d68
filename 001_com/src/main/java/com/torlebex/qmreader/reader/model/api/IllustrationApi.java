/*
 * Declares one Retrofit POST that sends a LoginRequestBuilder as the request body and returns
 * paragraph illustration data, wrapped in a BaseGenericResponse, as an RxJava Observable.
 */
package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.model.entity.IllustrationEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import unnamed.LoginRequestBuilder;

public interface IllustrationApi {
    /**
     * 获取段落插图数据
     */
    @POST("/api/v1/paragraph/illustration")
    @Headers({"KM_BASE_URL:cm"})
    Observable<BaseGenericResponse<IllustrationEntity>> getParaIllustrations(@Body LoginRequestBuilder builder);
}
