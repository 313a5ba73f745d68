/*
 * Implements PushService on top of the Getui PushManager and GsManager SDKs, registered with the
 * router as a single shared instance. initPushTask always sets canPush, but only runs SDK setup
 * when both activity and service flags are true. canPush then gates the alias and tag calls, and
 * setPushEnable switches SDK push on or off and updates canPush to match. Push id and tunnel live
 * in static PushConfig fields and are also written to KeyValueStore, and the Getui client id is
 * cached there under "GTCid".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.sdk.GsManager;
import com.igexin.sdk.GetuiPushException;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.torlebex.push.ka.GTKAActivity;
import com.torlebex.push.ka.GTKAService;
import com.torlebex.qmutil.TextUtil;
import com.sankuai.waimai.router.annotation.RouterService;

import java.lang.reflect.Method;

/**
 * singleton = true means every lookup through the router gets this one object, so the canPush
 * value set during init is the one later alias and tag calls see.
 */
@RouterService(interfaces = PushService.class, key = "main/push-service", singleton = true)
public class PushServiceImpl implements PushService {

    /**
     * Set from enableInGTService even when SDK setup is skipped; addAlias, addTags, updateTags and
     * setAlias do nothing while it is false, but deleteAlias does not check it.
     */
    public boolean canPush;
    /**
     * Last client id read by getUmengZID; it starts empty.
     */
    private String GTCid = "";

    @Override
    public void initPushTask(Context context, String channel, boolean isDebug, boolean enableInGTActivity, boolean enableInGTService, boolean inTest) {
        setCanPush(enableInGTService);

        // SDK setup runs only when both flags are true; otherwise this method only sets canPush.
        if (enableInGTActivity && enableInGTService) {
            // registerPushActivity / registerUserService are not public, so they are called via reflection
            try {
                Method m = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
                m.setAccessible(true);
                // Each reflective registration has its own try block, so a failure in
                // registerPushActivity is only logged and registerUserService is still attempted.
                m.invoke(PushManager.getInstance(), context, GTKAActivity.class);
                PushLogger2.log("push_log", "registerPushActivity success.");
            } catch (Exception e) {
                PushLogger2.log("push_log", "registerPushActivity failed: " + e.getMessage());
            }
            try {
                Method m = PushManager.class.getDeclaredMethod("registerUserService", Context.class, Class.class);
                m.setAccessible(true);
                m.invoke(PushManager.getInstance(), context, GTKAService.class);
                PushLogger2.log("push_log", "registerUserService success.");
            } catch (Exception e) {
                PushLogger2.log("push_log", "registerUserService failed: " + e.getMessage());
            }
            // The SDK debug logger is attached only in test runs and forwards each SDK line with
            // the prefix "from sdk: ".
            if (inTest) {
                PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {
                    @Override
                    public void log(String s) {
                        PushLogger2.log("push_log", "from sdk: " + s);
                    }
                });
            }
            // Channel and debug flag are set on GsConfig ahead of GsManager.init so they are in
            // place when it starts.
            GsConfig.setInstallChannel(channel);
            GsConfig.setDebugEnable(inTest);
            GsManager.getInstance().init(context);
            PushManager.getInstance().initialize(context);
            try {
                // A manifest check failure is logged and not rethrown, so setup still reaches the
                // client id and online-state logging.
                PushManager.getInstance().checkManifest(context);
            } catch (GetuiPushException e) {
                PushLogger2.log("push_log", "checkManifest e: " + e.getMessage());
            }
            PushLogger2.log("push_log", "cid: " + PushManager.getInstance().getClientid(context));
            PushLogger2.log("push_log", "online? " + PushManager.getInstance().queryPushOnLine(context));
        }
    }

    @Override
    public void initThreePush(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8) {

    }

    public void setCanPush(boolean canPush) {
        this.canPush = canPush;
    }

    @Override
    public void onAppStart() {
    }

    @Override
    public String getUmengZID(Context context) {
        // A non-empty client id from the SDK is saved under "GTCid" and returned; if the SDK gives
        // an empty id, the value saved on an earlier call is returned instead, or "" if none was
        // ever saved.
        GTCid = PushManager.getInstance().getClientid(context);
        KeyValueStore mKeyValueStore = KeyValueStore.getInstance();
        if (!TextUtils.isEmpty(GTCid)) {
            mKeyValueStore.saveString("GTCid", GTCid);
            return GTCid;
        }
        GTCid = mKeyValueStore.getString("GTCid", "");
        return GTCid;
    }

    @Override
    public String getDeviceToken(Context context) {
        String deviceToken = null;
        // A thrown SDK exception is logged and leaves deviceToken null before it goes through
        // TextUtil.replaceNullString.
        try {
            deviceToken = PushManager.getInstance().getClientid(context);
        } catch (Exception e) {
            PushLogger2.log("push_log", "getDeviceToken >>> onfailed: " + e.getMessage());
        }
        deviceToken = TextUtil.replaceNullString(deviceToken);
        PushLogger2.log("push_log", "getDeviceToken >>>  " + deviceToken);
        return deviceToken;
    }

    @Override
    public void setPushId(String pushId) {
        PushLogger2.log("PushRegister", "set push_id=" + pushId);
        // Kept both in memory and in the store under "key_push_model_id"; getPushId reads only the
        // in-memory field.
        PushConfig.pushId = pushId;
        KeyValueStore.getInstance().putString("key_push_model_id", pushId);
    }


    @Override
    public void setPushTunnel(String pushTunnel) {
        PushLogger2.log("PushRegister", "set push_tunnel=" + pushTunnel);
        PushConfig.pushTunnel = pushTunnel;
        // Same pattern as setPushId, persisted under "key_push_model_tunnel"; getPushTunnel reads
        // only PushConfig.pushTunnel.
        KeyValueStore.getInstance().putString("key_push_model_tunnel", pushTunnel);
    }


    @Override
    public String getPushId(Context context) {
        return PushConfig.pushId;
    }


    @Override
    public String getPushTunnel(Context context) {
        return PushConfig.pushTunnel;
    }

    @Override
    public void addAlias(String alias, String aliasType, @Nullable PushResultCallback callback) {
        if (canPush) {
            // The callback reports success as soon as bindAlias is called, without waiting for an
            // SDK result; aliasType is not used, and when canPush is false the callback is never
            // called.
            PushManager.getInstance().bindAlias(AppContextHolder.getContext(), alias);
            if (callback != null) {
                callback.onResult(true, "绑定 alisa 成功");
            }
        }
    }

    @Override
    public void addTags(@Nullable PushResultCallback callback, String... tags) {
        if (canPush) {
            // Each tag name is wrapped in a Tag at the same index; with no tags an empty array is
            // still passed to setTag, and "addTags" is the fixed string sent as the call's third
            // argument.
            Tag[] tagParam = new Tag[tags.length];
            for (int i = 0; i < tags.length; i++) {
                String tag = tags[i];
                Tag t = new Tag();
                t.setName(tag);
                tagParam[i] = t;
            }
            PushManager.getInstance().setTag(AppContextHolder.getContext(), tagParam, "addTags");
            if (callback != null) {
                callback.onResult(true, "添加 tag 成功");
            }
        }
    }

    @Override
    public void updateTags(@Nullable PushResultCallback callback, String tag) {

        if (canPush) {
            // Forwards the single tag to addTags, so it is added alongside existing tags and does
            // not replace them.
            addTags(callback, tag);
        }
    }

    @Override
    public void deleteTags(@Nullable PushResultCallback callback, String... tagString) {
    }

    @Override
    public void setAlias(String alias, String aliasType, @Nullable PushResultCallback callback) {
        if (canPush) {
            // Behaves exactly like addAlias, which checks canPush again itself.
            addAlias(alias, aliasType, callback);
        }
    }

    @Override
    public void deleteAlias(String alias, String aliasType, @Nullable PushResultCallback callback) {
        // Runs regardless of canPush and always reports success to the callback.
        PushManager.getInstance().unBindAlias(AppContextHolder.getContext(), alias, true);
        if (callback != null) {
            callback.onResult(true, "解绑 Alias 成功");
        }
    }

    @Override
    public void setPushEnable(boolean enable, @Nullable PushSwitchCallback callback) {
        // The SDK is switched only when its current state differs from the request, but canPush is
        // updated in both branches so later alias and tag calls follow the switch; the callback is
        // never called.
        if (enable) {
            if (!PushManager.getInstance().isPushTurnedOn(AppContextHolder.getContext())) {
                PushManager.getInstance().turnOnPush(AppContextHolder.getContext());
            }
            setCanPush(true);
        } else {
            if (PushManager.getInstance().isPushTurnedOn(AppContextHolder.getContext())) {
                PushManager.getInstance().turnOffPush(AppContextHolder.getContext());
            }
            setCanPush(false);
        }
    }

}
