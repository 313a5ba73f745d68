/*
 * Declares Retrofit endpoints the reader uses for book info, the chapter list, chapter content,
 * preloaded chapter content, per-book extra init data and retention books. Each method returns an
 * RxJava Observable, so its request is sent only when that Observable is subscribed. The methods
 * are independent of one another and share no state.
 */
package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.quitpopup.model.response.QuitRecommendBookResponse;
import com.torlebex.qmreader.reader.book.response.BookInfoResponse;
import com.torlebex.qmreader.reader.model.response.BookConfigResponse;
import com.torlebex.qmreader.reader.model.response.ChapterContentResponse;
import com.torlebex.qmreader.reader.model.response.ChapterResponse;
import com.torlebex.qmreader.reader.model.response.PreloadChapterContentResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BookServerApi {
    /**
     * book_id is sent as a query parameter, and a null id leaves the parameter out instead of
     * sending an empty value.
     */
    @GET("/api/v1/book/book-info")
    @Headers({"KM_BASE_URL:bc"})
    Observable<BookInfoResponse> getBookInfo(@Query("book_id") String id);

    /**
     * Each HashMap entry becomes its own query parameter. Retrofit throws IllegalArgumentException
     * on a null map, key or value, so callers must drop absent values before the call.
     */
    @Headers({"KM_BASE_URL:ks"})
    @GET("/api/v1/chapter/content")
    Observable<ChapterContentResponse> loadChapterContent(@QueryMap HashMap<String, String> params);

    @Headers({"KM_BASE_URL:ks"})
    @GET("/api/v1/chapter/chapter-list")
    Observable<ChapterResponse> loadChapterList(@QueryMap HashMap<String, String> params);

    @Headers({"KM_BASE_URL:ks"})
    @GET("/api/v1/extra/init")
    Observable<BookConfigResponse> getBookConfig(@Query("book_id") String id);

    /**
     * Takes the same kind of parameter map as loadChapterContent, and the same null rules apply.
     */
    @Headers({"KM_BASE_URL:ks"})
    @GET("/api/v1/chapter/preload-chapter-content")
    Observable<PreloadChapterContentResponse> preloadChapterContent(@QueryMap HashMap<String, String> params);


    @Headers({"KM_BASE_URL:bc"})
    @GET("/api/v1/reader/retention-books")
    Observable<QuitRecommendBookResponse> getQuitRecommendBooks(@QueryMap HashMap<String, String> params);

}
