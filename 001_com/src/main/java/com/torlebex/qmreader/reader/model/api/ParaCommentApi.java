/*
 * Declares one Retrofit POST that sends a LoginRequestBuilder as the body and returns paragraph
 * comment data as an RxJava Observable that requests on subscription.
 */
package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.model.response.ParaCommentResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import unnamed.LoginRequestBuilder;

public interface ParaCommentApi {

    /**
     * 获取段落评论数据
     */
    @POST("/api/v1/paragraph/bubbles")
    @Headers({"KM_BASE_URL:cm"})
    Observable<ParaCommentResponse> getParaComment(@Body LoginRequestBuilder builder);
}
