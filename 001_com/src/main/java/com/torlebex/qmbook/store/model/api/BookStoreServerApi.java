package com.torlebex.qmbook.store.model.api;

import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreHighScoreEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Book-store pages on the bc server: a tab's index and its next pages, the young-mode store and its
 * high-score pages, and the search box's hot words.
 */
public interface BookStoreServerApi {

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v3/book-store/index")
    Observable<BookStoreResponse> getBookStoreIndex(@Query("tab_type") String tabType, @Query("next_page") String nextPage);

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v3/book-store-teeny/index")
    Observable<BookStoreResponse> getYoungBookStoreIndex();

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v3/book-store-teeny/high-score")
    Observable<BaseGenericResponse<BookStoreHighScoreEntity>> getYoungHighScore(@Query("next_page") String nextPage);

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/search/hot-words")
    Observable<SearchHotResponse> getHotWords(@Query("tab_type") String tabType);
}
