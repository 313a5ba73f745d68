/*
 * Handles push payloads, which arrive as string maps whose values may be jump URLs.
 * handleOnlineNotification and handleNotification log a click event built from section_id and
 * book_id (or a ready-made event_params string), then try each map value as a jump target until
 * one succeeds. onMessageReceived instead reacts to specific keys by refreshing red dots or
 * triggering a log upload. The instance method also drives its Activity: with no activity running,
 * it may open the loading screen carrying a held-back URL, and every exit finishes the activity
 * two seconds later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kmmartial.MartialAgent;
import com.torlebex.push.PushApplicationLike;
import com.torlebex.qmsdk.app.AppManager;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.Map;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class PushNotificationHandler {
    public Activity activity;


    public PushNotificationHandler(Activity activity) {
        this.activity = activity;
    }

    public static void handleOnlineNotification(Context context, Map<String, String> extras) {
        PushLogger2.log("push_log", "handOnlineNotification extras = " + extras);
        if (TextUtil.isNotEmpty(extras)) {
            String sectionIdKey = extras.get("section_id");
            String bookIdKey = extras.get("book_id");
            HashMap<String, String> eventPramas = new HashMap<>(4);
            if (!TextUtils.isEmpty(sectionIdKey)) {
                eventPramas.put("sectionid", sectionIdKey);
            }
            if (!TextUtils.isEmpty(bookIdKey)) {
                eventPramas.put("bookid", bookIdKey);
            }
            // The click event is sent only when at least one of the two ids is present.
            if (eventPramas.size() > 0) {
                ClickEventTracker.trackEvent("push_online_#_click", eventPramas);
            }
            // 青少年模式
            if (AppConfigManager.getInstance().getYoungModeStatus(AppContextHolder.getContext()) == 1) {
                PushConfig.getInstance().startHomeYoungActivity(context, true);
            } else {
                String jumpUrl;
                // Values are tried in the map's iteration order, empty ones are skipped, and the
                // first successful jump ends the loop.
                for (String key : extras.keySet()) {
                    jumpUrl = extras.get(key);
                    if (TextUtils.isEmpty(jumpUrl)) {
                        continue;
                    }
                    // 青少年模式
                    if (AppConfigManager.getInstance().getYoungModeStatus(AppContextHolder.getContext()) == 1) {
                        PushConfig.getInstance().startHomeYoungActivity(context, true);
                        continue;
                    }
                    boolean success = PushJumpHelper.jump(jumpUrl, context, "push_log");
                    if (success) {
                        KMAdLogCat.d("push_log", "在线推送 jumpSuccess");
                        break;
                    }
                }
            }
        }
    }

    /**
     * 在线推送收到的消息处理
     *
     * @param extras
     */
    public static void onMessageReceived(HashMap<String, String> extras) {
        Log.d("push_log", "onMessageReceived: extra parse result=" + extras);
        if (TextUtil.isNotEmpty(extras)) {
            // Any one of these four keys triggers a single red-dot refresh.
            if (extras.containsKey("exchangefail") || extras.containsKey("myfriend")
                    || extras.containsKey("mywallet") || extras.containsKey("exchange")) {
                PushConfig.getInstance().refreshRedPoint();
                Log.d("push_log", "onMessageReceived: 刷新小红点");
            }
            if(extras.containsKey("qmlog")){
                String json=extras.get("qmlog");
                try {
                    // The qmlog value must be a JSON object of strings. A null parse result
                    // returns early, malformed JSON is only logged, and the upload needs both
                    // fields non-empty, with collect_date given as a comma-separated list.
                    HashMap<String, String> map =GsonProvider.getInstance().getGson().fromJson(json,new TypeToken<HashMap<String, String>>() { }.getType());
                    if (map == null) return;
                    String logan_config_id=map.get("logan_config_id");
                    String collect_date=map.get("collect_date");
                    if(!TextUtils.isEmpty(logan_config_id)&&!TextUtils.isEmpty(collect_date)){
                        Log.d("push_log", "onMessageReceived: 上报 logan");
                        Logger.uploadLogs(logan_config_id,collect_date.split(","),null);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d("push_log", "onMessageReceived: qmlog parse exception="+e.getMessage());
                }

            }

        }

    }

    public void handleNotification(HashMap<String, String> extras) {
        // A positive activity count means the app is already running, which takes the direct-jump
        // branch below.
        int launchCount = AppManager.getInstance().getActivityCount();
        UriRequest routeRequest = null;
        String jumpUrl = null;
        if(TextUtil.isNotEmpty(extras)){
            String sectionIdKey=extras.get("section_id");
            String bookIdKey=extras.get("book_id");
            String eventParams=extras.get( "event_params");
            HashMap<String,String> eventPramas = new HashMap<>(4);
            if(!TextUtils.isEmpty(sectionIdKey)){
                eventPramas.put("sectionid",sectionIdKey);
            }
            if(!TextUtils.isEmpty(bookIdKey)){
                eventPramas.put("bookid",bookIdKey);
            }
            if(launchCount>0){
                //如果app已启动则优先进行跳转
                String desfaultEventActionData="push_online_#_click";
                // A non-empty event_params string replaces the id map as the event payload.
                if (TextUtils.isEmpty(eventParams)) {
                    if(eventPramas.size()>0){
                        ClickEventTracker.trackEvent(desfaultEventActionData, eventPramas);
                    }
                } else {
                    ClickEventTracker.trackEvent( desfaultEventActionData, eventParams);
                }
                // Only values accepted by isJumpUrl are attempted. The activity is finished
                // afterwards whether or not any jump worked.
                for (String key : extras.keySet()) {
                    String url = extras.get(key);
                    PushLogger2.log("push_log", "bundle:{\"" + key + "\":\"" + url + "\"}");
                    boolean checkResult = PushJumpHelper.isJumpUrl(url);
                    boolean success = false;
                    if (checkResult) {
                        success = PushJumpHelper.jump(url, activity, "push_log");
                    }
                    if (success) {
                        PushLogger2.log("push_log", "在线推送 jumpSuccess");
                        break;
                    }
                }
                finishDelayed();
                return ;
            }
            String desfaultEventAction = "push_offline_#_click";
            // Status 1 picks the online event name; any other value keeps the offline name.
            if(PushApplicationLike.status == 1){
                desfaultEventAction="push_online_#_click";
            }else{
                desfaultEventAction="push_offline_#_click";
            }
            if (TextUtils.isEmpty(eventParams)){
                if(eventPramas.size()>0){
                    ClickEventTracker.trackEvent(desfaultEventAction, eventPramas);
                }
            }else {
                ClickEventTracker.trackEvent( desfaultEventAction, eventParams);
            }
            //用户同意隐私政策后才能做跳转
            boolean privacyAggre = AppConfigManager.getInstance().isPrivacyAgreed(activity);
            //判断跳转
            for (String key : extras.keySet()) {
                String url = extras.get(key);
                boolean checkResult = PushJumpHelper.isJumpUrl(url);
                PushLogger2.log("push_log", "bundle:{\"" + key + "\":\"" + url + "\"}");
                boolean success = false;
                // Without privacy consent no jump is made. Each accepted URL overwrites jumpUrl,
                // so the last one in iteration order is kept for the loading screen.
                if (!privacyAggre){
                    if (checkResult) {
                        success = false;
                        jumpUrl = url;//用于同意隐私政策后跳转
                        PushLogger2.log("push_log", "未同意隐私政策，先跳转到启动页");
                    }
                } else {
                    if (checkResult) {
                        success = PushJumpHelper.jumpOffline(url, activity, "push_log");
                    }
                }
                // A successful offline jump reports the launch event and returns, skipping the
                // loading screen.
                if (success) {
                    //如果跳转成功，则需要补报launch事件
                    reportLaunch();
                    PushLogger2.log("push_log", "离线推送 jumpSuccess");
                    finishDelayed();
                    return;
                }
            }
        }
        // 如果没有跳转，就进入App内启动页
        if (launchCount < 1) {
            // 启动loadingActivity,再添加跳转指定
            routeRequest = new DefaultUriRequest(activity, "qmread://main/loading");
            // The held URL is encoded into the param query of the loading deeplink. It is attached
            // only if the combined link passes isJumpUrl; otherwise the loading screen opens
            // without it.
            if (TextUtil.isNotEmpty(jumpUrl)) {
                String bizinterface = "xkmfxs://xiaoshuo.km.com/load?param=";
                String deeplink = Uri.encode(jumpUrl);
                String dealUrl = bizinterface + deeplink;

                boolean result = PushJumpHelper.isJumpUrl(dealUrl);
                if (result) {
                    routeRequest.setUri(Uri.parse(dealUrl));
                    PushLogger2.log("push_log", "跳转启动页， 携带deeplink:" + dealUrl);
                }
            }
            routeRequest.start();
        }
        finishDelayed();
    }


    /**
     * 补报launch事件
     */
    public final void reportLaunch() {
        //埋点
        HashMap<String, String> tagPair = new HashMap<>();
        // A fixed tagid of 0 is sent with the launch event.
        tagPair.put("tagid", "0");
        MartialAgent.aggregateEvent(activity.getApplicationContext(), "launch_coldboot_#_open", tagPair);
    }

    public final void finishDelayed() {
        // The activity is finished 2000 ms later on the main handler, and this handler's activity
        // reference is used at that time.
        AppContextHolder.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 2000);
    }
}
