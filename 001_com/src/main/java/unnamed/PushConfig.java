package unnamed;

import android.app.Application;
import android.content.Context;

import com.sankuai.waimai.router.Router;

/**
 * The push module's settings and entry calls: the channel (tunnel) and token of the maker's push
 * service, the push start at launch (ReportInitTask), and the jumps a push message asks for.
 */
public class PushConfig {
    /** Code of the EventMessage posted when a push message says the red points are out of date. */
    public static final int EVENT_REFRESH_RED_POINT = 0x50001;

    public static volatile String pushId = "";
    public static volatile String pushTunnel = "";

    private static final PushConfig INSTANCE = new PushConfig();

    public static PushConfig getInstance() {
        return INSTANCE;
    }

    public PushService getPushService() {
        return Router.getService(PushService.class, "main/push-service");
    }

    /**
     * Starts the push SDK for this install and reports the tunnel and token it has.
     */
    public void initReport(Application application, boolean isDebug) {
        PushService service = getPushService();
        if (service == null) {
            PushLogger2.log(PushLogger.TAG, "push service not registered");
            return;
        }
        service.initPushTask(application, AppContextHolder.getChannel(), isDebug, true, true, isDebug);
        service.onAppStart();
        PushLogger.logPush("init", service.getPushTunnel(application), service.getDeviceToken(application));
    }

    public void setPushTunnel(String tunnel) {
        PushService service = getPushService();
        if (service != null) {
            service.setPushTunnel(tunnel);
        } else {
            pushTunnel = tunnel;
        }
    }

    public void setPushId(String id) {
        PushService service = getPushService();
        if (service != null) {
            service.setPushId(id);
        } else {
            pushId = id;
        }
    }

    /**
     * Opens the young-mode home: the home route picks it while young mode is on. The router adds
     * FLAG_ACTIVITY_NEW_TASK itself when the context is no activity, which fromPush stands for.
     */
    public void startHomeYoungActivity(Context context, boolean fromPush) {
        Router.startUri(context, "qmread://main/home-handler");
    }

    public void refreshRedPoint() {
        EventMessage.post(EVENT_REFRESH_RED_POINT, null);
    }
}
