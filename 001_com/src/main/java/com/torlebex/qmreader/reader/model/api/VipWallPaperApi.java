/*
 * Declares a Retrofit GET with no parameters for reader backgrounds. Its Cache-Control header
 * accepts a cached response up to 86400 seconds (one day) old.
 */
package com.torlebex.qmreader.reader.model.api;

import com.torlebex.qmreader.reader.model.response.VipWallPaperResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface VipWallPaperApi {
    @GET("/api/v1/download/reader-background")
    @Headers({"Cache-Control: public, max-age=86400", "KM_BASE_URL:main"})
    Observable<VipWallPaperResponse> getVipWallPapers();
}
