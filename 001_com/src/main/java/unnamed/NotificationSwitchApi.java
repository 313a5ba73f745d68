/*
 * Retrofit endpoints to read the notification switch for a scene and to set it, both returning
 * ActiveSubscribeResponse wrapped in BaseGenericResponse.
 */
package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.push.ActiveSubscribeResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotificationSwitchApi {

    @Headers("KM_BASE_URL:main")
    @GET("/system-message/api/v2/notification-switch")
    Observable<BaseGenericResponse<ActiveSubscribeResponse>> fetchSwitchStatus(@Query("scene") String scene);

    @Headers("KM_BASE_URL:main")
    @POST("/system-message/api/v2/set-notification-switch")
    Observable<BaseGenericResponse<ActiveSubscribeResponse>> updateSwitchStatus(@Body LoginRequestBuilder params);

}
