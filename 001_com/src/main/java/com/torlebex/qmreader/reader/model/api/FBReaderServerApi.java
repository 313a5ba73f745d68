/*
 * Declares Retrofit endpoints the reader calls for extra book fields, read-book reports, the two
 * font lists, batch download info and a coin exchange for downloads. Each method returns an RxJava
 * Observable that sends its request on subscription, and the methods share no state.
 */
package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.bridge.ad.entity.BookExtraFieldResponse;
import com.torlebex.qmreader.reader.model.response.BatchDownloadPayByCoinsResponse;
import com.torlebex.qmreader.reader.model.response.BatchDownloadResponse;
import com.torlebex.qmreader.reader.model.response.FontResponse;
import com.torlebex.qmreader.reader.model.response.FontResponseV2;
import com.torlebex.qmreader.reader.model.response.ReportReadChapterResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FBReaderServerApi {
    @Headers({"KM_BASE_URL:bc"})
    @GET("/api/v1/baidu/book-info")
    Observable<BookExtraFieldResponse> loadExtraField(@QueryMap HashMap<String, String> params);

    @Headers("KM_BASE_URL:main")
    @GET("/api/v1/report/read-book")
    Observable<ReportReadChapterResponse> reportReadChapter(@QueryMap HashMap<String, String> params);

    /**
     * Under HTTP Cache-Control rules, this request accepts a cached response up to 43200 seconds
     * (12 hours) old, far longer than the 3600-second (one hour) limit on downloadFont.
     */
    @Headers({"Cache-Control: public, max-age=43200", "KM_BASE_URL:main"})
    @GET("/api/v1/download/reader-fonts")
    Observable<FontResponseV2> downloadFontV2();

    @Headers({"Cache-Control: public, max-age=3600", "KM_BASE_URL:main"})
    @GET("/api/v1/download/fonts")
    Observable<FontResponse> downloadFont();

    @Headers({"KM_BASE_URL:bc"})
    @GET("/api/v1/book/download")
    Observable<BatchDownloadResponse> bookBatchDownload(@QueryMap HashMap<String, String> params);

    /**
     * Although this is a POST, book_id travels in the query string and no request body is sent.
     */
    @Headers({"KM_BASE_URL:main"})
    @POST("api/v1/coin/exchange-download")
    Observable<BatchDownloadPayByCoinsResponse> payDownloadCoins(@Query("book_id") String bookId);
}
