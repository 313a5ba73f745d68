/*
 * Declares the full contract of an event-analytics client built on the applog types it imports
 * (IDataObserver, IOaidObserver, Level, IDBindCallback). It covers initialization through
 * initAppLog or initWithActivity, then start and the pause, resume and stop tracking calls, and
 * setters and getters for identity, headers and parameters. It also holds event entry points that
 * take an event name with JSONObject or Bundle parameters, page and view auto-track controls, and
 * registration of observers, listeners and pluggable parts such as Encryptor, DataFilter and
 * SessionManager. Only signatures are declared, so call order and threading come from the
 * implementing class, and the annotations fix which values may be null.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.Level;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface AnalyticsApi {
    @NonNull
    String getUserUniqueId();

    void setEventTracker(EventTracker eventTracker);

    void setHeaderInfo(@Nullable String key, @Nullable String value);

    @NonNull
    String getInstallId();

    void putCommonParam(@NonNull String key, @NonNull String value);

    void setPageViewTracker(Object pageViewTracker);

    /**
     * Bundle counterpart of trackEventWithType; params may be null, and eventType is a plain int
     * with no constants declared in this interface.
     */
    void trackBundleEventWithType(@NonNull String eventName, @Nullable Bundle params, int eventType);

    void addAutoTrackIgnoredPages(Class<?>... pages);

    /**
     * Paired with putCacheValues, which takes the same Context, isSet flag and Level, so reads and
     * writes are addressed the same way.
     */
    String getCacheValue(Context context, String key, boolean isSet, Level level);

    void setProfile(JSONObject jSONObject);

    void addAutoTrackPages(Class<?>... pages);

    void registerListener(int type, ResultListener resultListener);

    void setExternalAbVersion(String abVersion);

    boolean isStarted();

    boolean isRunning();

    @Nullable
    <T> T getSetting(String key, T defaultValue);

    void trackPageView(Activity activity, JSONObject jSONObject);

    int getVersionCode();

    /**
     * One of two initialization entry points; initWithActivity takes the same Context and
     * InitConfig plus an Activity.
     */
    void initAppLog(@NonNull Context context, @NonNull InitConfig initConfig);

    <T> T getSettingTyped(String key, T defaultValue, Class<T> type);

    void trackEventWithType(@NonNull String eventName, @Nullable JSONObject params, int eventType);

    boolean isEnabled();

    void bindIdentity(Map<String, String> ids, IDBindCallback iDBindCallback);

    void onActivityResumed(Activity activity);

    @AnyThread
    void addOaidObserver(@Nullable IOaidObserver iOaidObserver);

    void setCustomParams(HashMap<String, Object> params);

    void setAppLogProvider(AppLogProvider appLogProvider);

    void setLocale(String locale);

    void setProfileData(JSONObject jSONObject);

    void setTopic(String topic);

    void setTag(Object obj, String tag);

    void setContext(@NonNull Context context);

    void setEventBlacklist(String[] events);

    void setCommonParams(Map<String, String> params);

    boolean isAutoTrackIgnored(Class<?> pageClass);

    @Nullable
    AppConfig getAppConfig();

    void trackSilently(JSONObject jSONObject, TrackCallback trackCallback);

    /**
     * Deprecated, together with getAid and setNetworkAccess; callers should not build new logic on
     * these three.
     */
    @Deprecated
    boolean isDebugMode();

    @Nullable
    DataFilter getDataFilter();

    boolean isViewTracked(View view);

    void setChannel(@NonNull String channel);

    void setEncryptor(Encryptor encryptor);

    boolean isAutoTrackEnabled();

    void setGlobalParams(JSONObject jSONObject);

    void setAutoTrackEnabled(boolean enabled);

    void setAppConfig(AppConfig appConfig);

    void setRetryCount(int count);

    String getAppVersion();

    void setSessionManager(SessionManager sessionManager);

    void setViewId(@NonNull View view, @NonNull String viewId);

    void trackObjectEvent(Object obj, JSONObject jSONObject);

    void setAppContext(@NonNull AppContext appContext);

    void setDataFilter(DataFilter dataFilter);

    /**
     * Paired with removeAbListener, which takes the same listener instance.
     */
    void addAbListener(AbListener abListener);

    void setAccount(Account account);

    void setUserUniqueId(@Nullable String userUniqueId);

    void setDebugLog(boolean enabled);

    void ignoreView(View view);

    /**
     * Paired with removeDataObserver for the same IDataObserver instance.
     */
    void addDataObserver(IDataObserver iDataObserver);

    Personalization getPersonalization();

    void attachContext(@NonNull Context context);

    void setPageName(String pageName);

    void putExtra(String key, Object value);

    @NonNull
    String getOaid();

    void pauseTracking();

    void trackViewEvent(View view, JSONObject jSONObject);

    @NonNull
    String getAbVersions();

    void setAuthorization(@NonNull String authorization);

    void trackBundleEvent(@NonNull String eventName, @Nullable Bundle params);

    void initWithActivity(@NonNull Context context, @NonNull InitConfig initConfig, Activity activity);

    void flush();

    void setSessionTimeout(Long timeout);

    void resumeTracking();

    void removeAbListener(AbListener abListener);

    @NonNull
    String getAbSdkVersion();

    @Deprecated
    String getAid();

    @Nullable
    AppContext getAppContext();

    @NonNull
    String getAppId();

    Context getContext();

    @NonNull
    String getDid();

    /**
     * The header may be null, while getHeaderParams carries no nullability annotation.
     */
    @Nullable
    JSONObject getHeader();

    @NonNull
    String getSdkVersion();

    @NonNull
    String getSessionId();

    void trackEventSimple(String eventName, JSONObject jSONObject);

    SchemaHandler getSchemaHandler();

    JSONObject getViewInfo(View view);

    void trackLocation(float latitude, float longitude, String source);

    @Deprecated
    void setNetworkAccess(boolean enabled);

    void stopSession();

    boolean isNewUser();

    Map<String, String> getHeaderParams();

    void setPageLevel(@NonNull Activity activity, int level);

    void setLaunchTime(long time);

    @Nullable
    UserInfo getUserInfo();

    SessionManager getSessionManager();

    void removeDataObserver(IDataObserver iDataObserver);

    boolean isEventLogEnabled();

    @Nullable
    InitConfig getInitConfig();

    boolean isEncrypted();

    void setBatchListener(BatchListener batchListener);

    /**
     * Declares reflective exceptions and JSONException as checked, so every caller must catch or
     * rethrow them.
     */
    void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException;

    boolean isReady();

    void startSession();

    void trackCustomEvent(@NonNull String eventName, @Nullable JSONObject jSONObject);

    /**
     * Takes the same two arguments as registerEncryptor; removeBatchListener takes only the
     * BatchListener.
     */
    void addBatchListener(BatchListener batchListener, EncryptorCallback encryptorCallback);

    void setAdditionalParameters(JSONObject jSONObject);

    void setEventSource(@NonNull String source);

    void setEventCallback(EventCallback eventCallback);

    void onEventV3(@NonNull String eventName);

    void onEventV3(@NonNull String eventName, @Nullable JSONObject jSONObject);

    Encryptor getEncryptor();

    void trackView(View view);

    void trackDialogShow(Dialog dialog, String title);

    void setCustomParamsObject(JSONObject jSONObject);

    void setEventLogEnabled(boolean enabled);

    /**
     * Takes a reason string beside the flag, unlike the single-flag setters such as
     * setAutoTrackEnabled.
     */
    void setEnabled(boolean enabled, String reason);

    void registerEncryptor(BatchListener batchListener, EncryptorCallback encryptorCallback);

    void setViewTag(@NonNull View view, @NonNull String tag);

    void addCustomHeader(JSONObject jSONObject);

    @NonNull
    String getDeviceId();

    void setSchemeHost(String host);

    void removeOaidObserver(@Nullable IOaidObserver iOaidObserver);

    void setUserAgent(@NonNull String userAgent);

    void start();

    void stopTracking();

    void setProcessName(@NonNull String processName);

    @NonNull
    LogController getLogController();

    void setViewPath(View view, String path);

    /**
     * Writes a whole map at once, while getCacheValue reads a single key.
     */
    void putCacheValues(Context context, Map<String, String> values, boolean isSet, Level level);

    void trackWithCallback(JSONObject jSONObject, TrackCallback trackCallback);

    /**
     * Takes the list together with a flag instead of using separate add and remove calls.
     */
    void setWhitelist(List<String> list, boolean enabled);

    void trackViewData(View view, JSONObject jSONObject);

    @NonNull
    String getProcessName();

    @NonNull
    String getUserAgent();

    void onAppBackground(@NonNull Context context);

    @NonNull
    JSONObject getSdkParams();

    void removeBatchListener(BatchListener batchListener);

    EventTracker getEventTracker();

    Plugin getPlugin(@NonNull String name);
}
