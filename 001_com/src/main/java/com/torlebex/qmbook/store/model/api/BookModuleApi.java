package com.torlebex.qmbook.store.model.api;

import com.torlebex.qmbook.store.model.response.BookModuleTabsResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** The tabs of a module list page (exclusive, new, finished, updated books). */
public interface BookModuleApi {
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/book-store/module-tabs")
    Observable<BookModuleTabsResponse> getModuleTabs(@Query("page_type") String pageType, @Query("tab_type") String tabType);
}
