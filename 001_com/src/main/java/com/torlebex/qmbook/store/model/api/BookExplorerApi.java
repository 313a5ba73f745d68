package com.torlebex.qmbook.store.model.api;

import com.torlebex.qmbook.store.model.response.BookExplorerResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** The book explorer's list (lesser-known books), page by page. */
public interface BookExplorerApi {
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/book-store/book-explorer")
    Observable<BookExplorerResponse> getBookList(@Query("tab_type") String tabType, @Query("page_no") String pageNo);
}
