/*
 * Declares a Retrofit GET with no parameters that returns a VipBookResponse as an RxJava
 * Observable.
 */
package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.model.response.VipBookResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface SingleBookVipApi {
    @GET("/book-vip/book/bbl")
    @Headers({"KM_BASE_URL:gw"})
    Observable<VipBookResponse> getSingleVipBooks();
}
