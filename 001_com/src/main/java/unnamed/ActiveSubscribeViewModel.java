/*
 * Wraps the notification-switch API for one subscription scene. setSubscribeStatus builds a
 * request carrying status and scene and sends an update, and querySubscribeStatus fetches the
 * current state. Both hand back the API's Observable unchanged, for the caller to subscribe to.
 */
package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.push.ActiveSubscribeResponse;

import io.reactivex.Observable;

public class ActiveSubscribeViewModel extends BaseViewModel {
    public final NotificationSwitchApi subscribeModel;

    public ActiveSubscribeViewModel() {
        subscribeModel = mModelManager.get(NotificationSwitchApi.class);
    }

    /**
     * 更新订阅状态
     */
    public Observable<BaseGenericResponse<ActiveSubscribeResponse>> setSubscribeStatus(String scene, boolean on) {
        LoginRequestBuilder requestBuilder = new LoginRequestBuilder();
        // The boolean maps to the wire values "1" for on and "2" for off.
        String status = on ? "1" : "2";

        requestBuilder.put("status", status);
        requestBuilder.put("scene", scene);
        return subscribeModel.updateSwitchStatus(requestBuilder);
    }

    /**
     * 请求服务器数据
     */
    public Observable<BaseGenericResponse<ActiveSubscribeResponse>> querySubscribeStatus(String scene) {
        return subscribeModel.fetchSwitchStatus(scene);
    }

}
