package com.torlebex.qmbook.classify.model.api;

import com.torlebex.qmbook.classify.model.entity.AllClassifyResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** All categories of a reading-preference tab (the classify page; ClassifyCache keeps them). */
public interface AllClassifyApi {
    @Headers("KM_BASE_URL:bc")
    @GET("/api/category/index")
    Observable<AllClassifyResponse> getAllClassify(@Query("tab_type") String tabType);
}
