package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The push module's service, registered with the router under "main/push-service" (PushServiceImpl).
 */
public interface PushService {

    void initPushTask(Context context, String channel, boolean isDebug, boolean enableInGTActivity, boolean enableInGTService, boolean inTest);

    void initThreePush(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8);

    void onAppStart();

    String getUmengZID(Context context);

    String getDeviceToken(Context context);

    void setPushId(String pushId);

    void setPushTunnel(String pushTunnel);

    String getPushId(Context context);

    String getPushTunnel(Context context);

    void addAlias(String alias, String aliasType, @Nullable PushResultCallback callback);

    void addTags(@Nullable PushResultCallback callback, String... tags);

    void updateTags(@Nullable PushResultCallback callback, String tag);

    void deleteTags(@Nullable PushResultCallback callback, String... tagString);

    void setAlias(String alias, String aliasType, @Nullable PushResultCallback callback);

    void deleteAlias(String alias, String aliasType, @Nullable PushResultCallback callback);

    void setPushEnable(boolean enable, @Nullable PushSwitchCallback callback);
}
