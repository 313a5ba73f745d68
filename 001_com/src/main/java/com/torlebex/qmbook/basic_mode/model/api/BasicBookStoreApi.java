package com.torlebex.qmbook.basic_mode.model.api;

import com.torlebex.qmbook.basic_mode.model.BasicBookStoreEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The basic-mode book store: a plain list of books, page by page.
 */
public interface BasicBookStoreApi {

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/book-store/basic-list")
    Observable<BaseGenericResponse<BasicBookStoreEntity>> getBookList(@Query("next_page") String nextPage);
}
