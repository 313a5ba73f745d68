package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.push.ActiveSubscribeResponse;

import io.reactivex.Observable;

public interface NotificationSwitchApi {

    @BaseUrl("KM_BASE_URL:main")
    @GET("/system-message/api/v2/notification-switch")
    Observable<BaseGenericResponse<ActiveSubscribeResponse>> fetchSwitchStatus(@Query("scene") String param);

    @BaseUrl("KM_BASE_URL:main")
    @POST("/system-message/api/v2/set-notification-switch")
    Observable<BaseGenericResponse<ActiveSubscribeResponse>> updateSwitchStatus(@Body LoginRequestBuilder params);

}
