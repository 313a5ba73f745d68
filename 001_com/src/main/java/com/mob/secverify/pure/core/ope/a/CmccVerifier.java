/*
 * Wraps a carrier authentication client in the BaseVerifier flow. preVerify sends appId and appKey
 * with a fresh parameter object. On result code 103000 it returns a PreVerifyResult holding a
 * phone value read from that object, and requestLoginToken then reuses the same object to fetch a
 * login token. The parameter object and a cache key built from operator plus SdkUtils.getSuffix()
 * are static, so all instances share them, and a changed key leads to authClient.a() and a reset.
 * When no parameter object exists, requestLoginToken first runs preVerify and calls itself again
 * on success.
 */
package com.mob.secverify.pure.core.ope.a;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cmic.sso.sdk.a.f;
import com.cmic.sso.sdk.a.g;
import com.cmic.sso.sdk.a.h;
import com.cmic.sso.sdk.b;
import com.cmic.sso.sdk.f.i;
import com.cmic.sso.sdk.f.y;
import com.mob.MobSDK;
import com.mob.secverify.b.EventListener;
import com.mob.secverify.b.SecLogger;
import com.mob.secverify.common.callback.VerifyCallback;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.b.SwitchReporter;
import com.mob.secverify.pure.b.TokenCache;
import com.mob.secverify.pure.core.ope.BaseVerifier;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.util.DHelper;
import com.mob.secverify.util.SdkUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class CmccVerifier extends BaseVerifier {
    /**
     * Static, so every instance shares it; it holds operator plus suffix from the last successful
     * preVerify and is compared on each call to spot a change.
     */
    private static String cacheKey;
    private com.cmic.sso.sdk.a.a authClient;
    /**
     * Shared static parameter object: preVerify creates it and sets it back to null on any
     * failure, and requestLoginToken goes straight to startTokenLogin only while it is non-null.
     */
    private static b params;

    @Override
    public  void  init(String appId, String  appKey,String appSecret, EventListener gatherer ){
        super.init(appId, appKey, appSecret, gatherer);
        try {
            // If this throws, the error is only logged and authClient stays null, so later calls
            // fail through their own catch blocks with INNER_OTHER_EXCEPTION_ERR.
            authClient = com.cmic.sso.sdk.a.a.a(context);
            com.cmic.sso.sdk.f.f.a(false);
        } catch (Throwable ex) {
            SecLogger.getInstance().log(ex);
        }
    }

    @Override
    public void preVerify(final VerifyCallback<PreVerifyResult> callback){
        try {
            // A key from a different operator or suffix leads to authClient.a() and drops the key;
            // the parameter object is replaced just below either way.
            if (cacheKey != null && !cacheKey.equals(operator + SdkUtils.getSuffix())) {
                authClient.a();
                cacheKey = null;
            }
            params = new b((64));
            // Read before the network callback is registered, so handleNetwork sees the current
            // config.
            switchEnabled = SdkUtils.getConfig(context);
            DHelper.b( new DHelper.OnResultListener() {
                @Override
                public void onResult(Object object) {
                    handleNetwork((String) object);

                }

                // On Wi-Fi, reports the start and end of switching the request to the cellular network
                private void handleNetwork(String network) {
                    // Both conditions must hold; on any other network, or with the switch off,
                    // nothing is reported.
                    if("wifi".equalsIgnoreCase(network) && switchEnabled){
                        if(eventListener!=null){
                            eventListener.report(operator,appId ,"switch_s");
                        }
                        try {
                            new SwitchReporter().report(null);
                        } catch (Throwable throwable) {
                            SecLogger.getInstance().log(throwable);
                        }
                        if(eventListener!=null){
                            eventListener.report(operator,appId ,"switch_e");
                        }
                    }
                }
            });
            // Start of the elapsed time reported with request_end, taken from the monotonic clock
            // so wall-clock changes do not skew it.
            final long startTime = SystemClock.elapsedRealtime();
            if(eventListener!=null){
                eventListener.report(operator,appId ,"no_upc");
                eventListener.report(operator,appId ,"request_start");
            }
            authClient.a(appId, appKey,new f() {
                        @Override
                        public void a(int code, JSONObject json) {
                            try {
                                SecLogger.getInstance().log("preVerify result " + code + ", json " + json);
                                String data = "";
                                boolean success = false;
                                // Only 103000 counts as success; every other code takes the
                                // failure branch with the JSON text as its message.
                                switch (code) {
                                    case 103000: {
                                        success = true;
                                        break;
                                    }
                                }
                                if(eventListener!=null){
                                    eventListener.report(operator,appId ,"request_end", String.valueOf(SystemClock.elapsedRealtime() - startTime));
                                }
                                if (success) {
                                    setCacheKey(operator + SdkUtils.getSuffix());
                                    long currentTime = System.currentTimeMillis();
                                    // Expiry is one hour ahead: a current time of 1,000,000 ms
                                    // gives 1,000,000 + 3,600,000 = 4,600,000 ms.
                                    long expiez = currentTime + 60 * 60 * 1000;
                                    TokenCache.getInstance().setType(2);
                                    TokenCache.getInstance().setExpiry(expiez);
                                    // The phone value comes from the static params object; if
                                    // reading it throws, the catch below fails the callback and
                                    // clears params.
                                    callback.onSuccess(new PreVerifyResult(resolvePhone(CmccVerifier.this, getParams()), operator,expiez ,operator));
                                } else {
                                    if (json != null) {
                                        data = json.toString();
                                    }
                                    // Clearing params makes the next requestLoginToken run
                                    // preVerify again instead of reusing this parameter object.
                                    params = null;
                                    callback.onFailure(new VerifyException(code, data));
                                }
                            } catch (Throwable e) {
                                SecLogger.getInstance().log(e);
                                params = null;
                                callback.onFailure(new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), SdkUtils.getStackTrace(e)));
                            }
                        }
                    }, -1, params);

        } catch (final Throwable e) {
            SecLogger.getInstance().log(e);
            params = null;
            callback.onFailure(new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), SdkUtils.getStackTrace(e)));
        }
    }



    @Override
    public void requestLoginToken(final VerifyCallback<VerifyResult> callback){
        try {
            if (cacheKey != null && !cacheKey.equals(operator + SdkUtils.getSuffix())) {
                authClient.a();
                cacheKey = null;
                // Unlike preVerify, params is cleared here too, which forces the preVerify path
                // below.
                params=null;

            }
            if (params == null) {
                if(eventListener!=null){
                    eventListener.report(operator,appId ,"no_upc");
                }
                // After a success, params is set and the key matches, so the recursive call takes
                // the else branch and requests the token; failures go straight to the caller's
                // callback.
                preVerify(
                        new VerifyCallback<PreVerifyResult>() {
                            @Override
                            public void onSuccess(final PreVerifyResult data) {

                                requestLoginToken(callback);
                            }

                            @Override
                            public void onFailure(final VerifyException e) {
                                callback.onFailure(e);
                            }
                        });
            } else {
                if(eventListener!=null){
                    eventListener.report(operator,appId ,"upc");
                }
                startTokenLogin(callback);
            }

        } catch (final Throwable e) {
            SecLogger.getInstance().log(e);
            callback.onFailure(new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), SdkUtils.getStackTrace(e)));
        }
    }

    /**
     * Needs params to be non-null, which requestLoginToken checks before calling.
     */
    private void startTokenLogin(final VerifyCallback<VerifyResult>  callback) {
        params.a("loginMethod", "loginAuth");
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder caller = new StringBuilder();
        // Gathers each distinct class name on the current stack that contains the activity
        // package, each followed by a semicolon; two frames of one class add it once, giving
        // "Name;". With no such frame the value is an empty string.
        for (StackTraceElement stackTraceElement : stackTrace) {
            String call = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(call) && call.contains("com.cmic.sso.sdk.activity")) {
                if (!caller.toString().contains(call)) {
                    caller.append(call);
                    caller.append(";");
                }
            }
        }
        params.a("caller", caller.toString());
        params.a("loginTime", System.currentTimeMillis());
        String oldTraceId = params.b("traceId", "");
        // The trace id is replaced only when one exists and i.a accepts it; the new id goes to i.a
        // with a callback that ignores its result.
        if (!TextUtils.isEmpty(oldTraceId) && i.a(oldTraceId)) {
            String newTraceId = y.b();
            params.a("traceId", newTraceId);
            i.a(newTraceId, new f() {
                @Override
                public void a(int code, JSONObject json) {
                }
            });
        }
        final long startTime = SystemClock.elapsedRealtime();
        if(eventListener!=null){
            eventListener.report(operator,appId ,"cm_tokenRequest_start");
        }
        g.a(MobSDK.getContext()).a(params, new h() {
            @Override
            public void a(String code, String message, b params, JSONObject json) {
                try {
                    SecLogger.getInstance().log("request token result = " + (json == null ? null : json.toString()) + " , s=" + code + ", s1=" + message);
                    if(eventListener!=null){
                        eventListener.report(operator,appId ,"cm_tokenRequest", String.valueOf(SystemClock.elapsedRealtime() - startTime));
                    }
                    // Stays 0 when code is null or not numeric, because the parse error is caught,
                    // and 0 sends the result to the failure branch.
                    int cmCode = 0;
                    try {
                        cmCode = Integer.parseInt(code);
                    } catch (Throwable e) {
                        SecLogger.getInstance().log(e);
                    }
                    String token = null;
                    boolean success = false;
                    switch (cmCode) {
                        case 103000: {
                            success = true;
                            break;
                        }
                    }
                    if (success) {
                        try {
                            // If json is null, the exception is logged and token stays null, but
                            // the success callback still runs.
                            token = json.optString("token");
                        } catch (Throwable e) {
                            SecLogger.getInstance().log(e);
                        }
                        // Reads the phone value from the params passed to this callback, not from
                        // the static field.
                        VerifyResult r = new VerifyResult(resolvePhone(CmccVerifier.this, params), token,CmccVerifier.this.operator);
                        callback. onSuccess(r);
                    } else {
                        VerifyException mobException = new VerifyException(cmCode, json != null ? json.toString() : token);
                        callback. onFailure(mobException);
                    }
                } catch (Throwable e) {
                    SecLogger.getInstance().log(e);
                    callback. onFailure(new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), SdkUtils.getStackTrace(e)));
                }
            }
        });

    }




    /**
     * Returns the stored key; the one caller ignores the return value.
     */
    private static String setCacheKey(String key) {
        cacheKey = key;
        return key;
    }

    private static b getParams() {
        return params;
    }


    // Reads the security phone number from the SDK's private parameter map via reflection
    private String readSecurityPhone(b params) throws Throwable {
        // Field "a" of the parameter object is taken to be a ConcurrentHashMap of String to
        // Object; a missing field or another type throws, and callers turn that into a failure
        // callback.
        Field privateStringField = params.getClass().getDeclaredField("a");
        privateStringField.setAccessible(true);
        ConcurrentHashMap<String, Object> fieldValue = (ConcurrentHashMap<String, Object>) privateStringField.get(params);
        // Yields null when the map has no securityphone entry.
        return (String) fieldValue.get("securityphone");
    }

    /**
     * Static helper, so the anonymous callbacks pass the enclosing instance in explicitly.
     */
    private static String resolvePhone(CmccVerifier verifier, b params) throws Throwable {
        return verifier.readSecurityPhone(params);
    }


}
