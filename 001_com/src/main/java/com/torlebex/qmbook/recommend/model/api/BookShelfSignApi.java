package com.torlebex.qmbook.recommend.model.api;

import com.torlebex.qmbook.recommend.model.entity.BookShelfSignResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * The bookshelf's sign-in row: today's sign-in state and its title.
 */
public interface BookShelfSignApi {

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/bookshelf/sign-info")
    Observable<BaseGenericResponse<BookShelfSignResponse>> getSignInfo();
}
