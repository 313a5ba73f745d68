package com.torlebex.qmbook.classify.model.api;

import com.torlebex.qmbook.classify.model.response.ClassifyBookListResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * A category's (or tag's, or channel's) books, page by page, with its filters.
 */
public interface ClassifyApi {

    /**
     * @param params id, tab_type, over, words, sort, need_category, category_id, read_preference,
     *               page and the chosen filters (filter_key → item id)
     */
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v4/category/book-list")
    Observable<ClassifyBookListResponse> getBookList(@QueryMap Map<String, String> params);
}
