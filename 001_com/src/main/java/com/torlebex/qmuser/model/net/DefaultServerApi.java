/*
 * Declares three Retrofit endpoints, each returning an RxJava Observable and carrying a
 * KM_BASE_URL header whose value (adv, cfg or main) differs per call. The two GET calls also send
 * a Cache-Control header.
 */
package com.torlebex.qmuser.model.net;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmad.qmsdk.model.AdPositionData;
import com.torlebex.qmuser.model.entity.ScreenPopupNewResponse;
import com.torlebex.qmuser.model.response.ActiveRecordResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DefaultServerApi {

    /**
     * The max-age=3600 request directive lets an HTTP cache answer with a stored response up to
     * one hour old.
     */
    @GET("/api/v1/float-adv-android")
    @Headers({"Cache-Control: public, max-age=3600", "KM_BASE_URL:adv"})
    Observable<BaseGenericResponse<ScreenPopupNewResponse>> getScreenPopupData(@Query("gender") String gender);

    /**
     * The three query values are sent as given, and Retrofit omits any whose value is null.
     */
    @Headers({"Cache-Control: public, max-age=3600", "KM_BASE_URL:cfg"})
    @GET("/v1/operation/index")
    Observable<BaseGenericResponse<AdPositionData>> getOperation(@Query("gender") String gender,
                                                                 @Query("user_activate_day") String day,
                                                                 @Query("ad_unit_id") String id);

    /**
     * POST with no body or parameters. Its response type is not wrapped in BaseGenericResponse,
     * unlike the two GET calls.
     */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/user/active-record")
    Observable<ActiveRecordResponse> activeRecord();

}
