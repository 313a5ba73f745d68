package com.torlebex.qmbook.recommend.model.api;

import com.torlebex.qmbook.recommend.model.entity.BookShelfRecommendBooksResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** The day's recommended books, opened from the shelf or from the store, starting at a book. */
public interface RecommendBooksApi {
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/bookshelf/recommend-books")
    Observable<BaseGenericResponse<BookShelfRecommendBooksResponse>> getShelfRecommendBooks(@Query("book_id") String bookId, @Query("is_pad") String isPad);

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/book-store/recommend-books")
    Observable<BaseGenericResponse<BookShelfRecommendBooksResponse>> getStoreRecommendBooks(@Query("book_id") String bookId, @Query("is_pad") String isPad);
}
