package com.torlebex.newreader.selection.api;

import com.torlebex.newreader.selection.entity.BookCorrectEntity;
import com.torlebex.newreader.selection.entity.BookCorrectResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Sends a reader's error report on a paragraph (the wrong words and the correction).
 */
public interface BookCorrectApi {
    @POST("/api/v1/paragraph/correct")
    @Headers({"KM_BASE_URL:bc"})
    Observable<BookCorrectResponse> commitCorrect(@Body BookCorrectEntity entity);
}
