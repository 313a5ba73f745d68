package com.torlebex.qmbook.detail.model.api;

import com.torlebex.qmbook.detail.model.response.BookDetailResponse;
import com.torlebex.qmbook.detail.model.response.ChapterResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Book detail (bc server) and the catalog's chapter list (ks server).
 */
public interface BookDetailServerApi {

    /**
     * @param mode "1" for the young-mode detail
     */
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/book/detail")
    Observable<BookDetailResponse> getBookDetail(@Query("book_id") String bookId, @Query("mode") String mode);

    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/chapter/chapter-list")
    Observable<ChapterResponse> getChapterList(@Query("book_id") String bookId);
}
