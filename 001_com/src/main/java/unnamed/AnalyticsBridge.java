/*
 * Connects the app to an analytics SDK that it reaches only by reflection, with class and method
 * names produced by decodeString at run time. It fetches a device key, installs proxies that pass
 * SDK callbacks and events to a ProxyCallback or SdkEventListener, and reports events built from
 * an AdConfigSource. Each call catches its own failures and turns them into a JSON summary with
 * throwableToJson. That summary is logged, and for the device key and the event listener it is
 * also handed back to the caller. Every SDK call that needs a context reads it from
 * SdkContextHolder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 通过反射调用 SDK，类名与方法名均经过编码
public class AnalyticsBridge {

    /**
     * Invokes the decoded method on the decoded class through ReflectiveInvoker, passing the
     * shared context, and casts the result to String. On any failure the error JSON text is logged
     * and returned in place of a key, so a caller gets a String either way.
     */
    public static String getDeviceKey() {
        try {
            return (String) ReflectiveInvoker.invokeByClassName(decodeString("", 23), null, decodeString("", 116), SdkContextHolder.getContext());
        } catch (Throwable e) {
            String errorResult = String.valueOf(throwableToJson(e));
            SdkLog.error(decodeString("", 72) + errorResult);
            return errorResult;
        }

    }

    /**
     * 转换数据 事件
     *
     * @param eventType
     */
    public static String mapEventType(String eventType) {
        // Null or empty input returns null, but an input that matches none of the six known types
        // returns the empty string, so there are two different "no type" results.
        if (TextUtils.isEmpty(eventType)) {
            return null;
        }
        String type = "";
        if (eventType.equals(SdkEntry.SETTING_2)) {
            type = EncodedStrings.TYPE_SETTING_2;
        } else if (eventType.equals(SdkEntry.SETTING_4)) {
            type = EncodedStrings.TYPE_SETTING_4;
        } else if (eventType.equals(EncodedStrings.SETTING_EXTRA)) {
            type = EncodedStrings.TYPE_SETTING_EXTRA;
        } else if (eventType.equals(SdkEntry.SETTING_3)) {
            type = EncodedStrings.TYPE_SETTING_3;
        } else if (eventType.equals(SdkEntry.SETTING_1)) {
            type = EncodedStrings.TYPE_SETTING_1;
        } else if (eventType.equals(SdkEntry.SETTING_5)) {
            type = EncodedStrings.TYPE_SETTING_5;
        }

        // The suffix is added only for a matched type; for example SETTING_2 gives TYPE_SETTING_2
        // followed by TYPE_SUFFIX, while an unmatched input stays empty.
        if (!TextUtils.isEmpty(type)) {
            type += EncodedStrings.TYPE_SUFFIX;
        }
        return type;
    }

    public static void registerCallback(ProxyCallback proxyCallback) {
        try {
            Class<?> analyticsClass = Class.forName(decodeString("", 60));
            Class<?> callbackClass = Class.forName(decodeString("", 123));
            Object obj = null;
            // A null callback skips proxy creation, and null is then passed to the SDK's
            // registration method.
            if (proxyCallback != null) {
                // The proxy is created in the SDK class's own class loader and implements the
                // SDK's callback interface; every call made on it goes to a CallbackProxyHandler
                // that wraps proxyCallback.
                obj = Proxy.newProxyInstance(analyticsClass.getClassLoader(), new Class[]{callbackClass}, new CallbackProxyHandler(proxyCallback));
            }
            ReflectiveInvoker.invokeMethod(analyticsClass, null, decodeString("", 10),
                    new Class[]{callbackClass}, new Object[]{obj});
        } catch (Throwable t) {
            String errorJson = String.valueOf(throwableToJson(t));
            SdkLog.error(decodeString("", 96) + errorJson);
        }
    }

    public static void registerEventListener(final SdkEventListener eventListener) {
        try {
            Class<?> analyticsClass = Class.forName(decodeString("", 7));
            final Class<?> eventListenerClass = Class.forName(decodeString("", 24));

            Object proxy = null;
            if (eventListener != null) {
                proxy = Proxy.newProxyInstance(analyticsClass.getClassLoader(), new Class[]{eventListenerClass}, new EventListenerProxyHandler(eventListener));
            }
            // The parameter-type array must list Context and the listener interface in the same
            // order as the argument array, which holds the shared context and the proxy.
            ReflectiveInvoker.invokeMethod(analyticsClass, null, decodeString("", 5), new Class[]{Context.class, eventListenerClass}, new Object[]{SdkContextHolder.getContext(), proxy});
        } catch (Throwable t) {
            // With a listener, the error JSON is logged and also sent to its onEvent, so the
            // listener learns that its own registration failed. With no listener the failure is
            // dropped.
            if (eventListener != null) {
                String errorJson = String.valueOf(throwableToJson(t));
                SdkLog.error(decodeString("", 6) + errorJson);
                eventListener.onEvent(errorJson);
            }
        }
    }

    /**
     * Collects the message, the exception class name and the first stack frame whose class name
     * contains the decoded marker. An exception while building returns an empty object, so the
     * result is never null.
     */
    public static JSONObject throwableToJson(Throwable t) {
        try {
            JSONObject error = new JSONObject();
            // 错误信息
            error.put(EncodedStrings.KEY_ERROR_MESSAGE, t.getLocalizedMessage());
            // 异常类
            error.put(EncodedStrings.KEY_EXCEPTION_CLASS, t.getClass().getName());
            // 触发错误的类
            for (StackTraceElement ste : t.getStackTrace()) {
                if (ste.getClassName().contains(decodeString("", 93))) {
                    error.put(EncodedStrings.KEY_ERROR_SOURCE, ste.toString());
                    break;
                }
            }
            return error;
        } catch (Throwable t1) {
            return new JSONObject();
        }
    }

    /**
     * Duration, mapped event type, scene id and SDK version are always added. String fields are
     * added only when non-empty and numeric fields only when non-zero, and the map then goes to
     * the SDK's report method together with the event name.
     */
    public static void reportEvent(AdConfigSource configSource) {
        try {
            Class<?> analyticsClass = Class.forName(decodeString("", 48));
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put(decodeString("", 84), configSource.getDuration());
            eventProperties.put(decodeString("", 62), mapEventType(configSource.getEventType()));
            eventProperties.put(decodeString("", 59), configSource.getSceneId());
            eventProperties.put(decodeString("", 73), EncodedStrings.SDK_VERSION);
            if (!TextUtils.isEmpty(configSource.getAdId())) {
                eventProperties.put(decodeString("", 23), configSource.getAdId());
            }
            if (!TextUtils.isEmpty(configSource.getSdkAdData())) {
                eventProperties.put(decodeString("", 82), configSource.getSdkAdData());
            }
            if (!TextUtils.isEmpty(configSource.getChannelName())) {
                eventProperties.put(decodeString("", 5), configSource.getChannelName());
            }
            if (!TextUtils.isEmpty(configSource.getSdkAdPosition())) {
                eventProperties.put(decodeString("", 110), configSource.getSdkAdPosition());
            }
            if (!TextUtils.isEmpty(configSource.getSdkChannelName())) {
                eventProperties.put(decodeString("", 42), configSource.getSdkChannelName());
            }
            if (configSource.getErrorCode() != 0) {
                eventProperties.put(decodeString("", 13), configSource.getErrorCode());
            }
            if (configSource.getShowCount() != 0) {
                eventProperties.put(decodeString("", 34), configSource.getShowCount());
            }
            if (configSource.getResult() != 0) {
                eventProperties.put(decodeString("", 116), configSource.getResult());
            }

            // Each of these flags adds its key only when the flag is true, and the value written
            // is the fixed Boolean on that line, not the flag itself.
            if (configSource.isNeedDisplay()) {
                eventProperties.put(decodeString("", 45), Boolean.FALSE);
            }
            if (configSource.isBalanceChanged()) {
                eventProperties.put(decodeString("", 33), Boolean.TRUE);
            }
            if (configSource.isFillEnabled()) {
                eventProperties.put(decodeString("", 110), Boolean.FALSE);
            }
            if (configSource.isClosedLoop()) {
                eventProperties.put(decodeString("", 8), Boolean.FALSE);
            }
            if (configSource.isOpenSource()) {
                eventProperties.put(decodeString("", 102), Boolean.TRUE);
            }
            if (configSource.isNeedDocking()) {
                eventProperties.put(decodeString("", 57), Boolean.FALSE);
            }
            if (configSource.isConfigSwitchOn()) {
                eventProperties.put(decodeString("", 105), Boolean.FALSE);
            }
            if (configSource.isTriggered()) {
                eventProperties.put(decodeString("", 42), configSource.isTriggered());
            }
            if (configSource.isExternalInfo()) {
                eventProperties.put(decodeString("", 79), configSource.isExternalInfo());
            }
            // Unlike the flags above, each of these two flags always adds a key: one key when the
            // flag is set and a different key when it is not.
            if (configSource.isIntervalSource()) {
                eventProperties.put(decodeString("", 7), Boolean.FALSE);
            } else {
                eventProperties.put(decodeString("", 9), Boolean.TRUE);
            }
            if (configSource.isIntervalShown()) {
                eventProperties.put(decodeString("", 22), Boolean.FALSE);
            } else {
                eventProperties.put(decodeString("", 82), Boolean.TRUE);
            }
            // Extra data is added even when it is null, since HashMap allows null values.
            eventProperties.put(decodeString("", 47), configSource.getExtraData());
            // A null or empty event name is sent as the empty string.
            String eventName = !TextUtils.isEmpty(configSource.getEventName()) ? configSource.getEventName() : "";
            SdkLog.debug(decodeString("", 100) + eventProperties.toString());
            ReflectiveInvoker.invokeMethod(analyticsClass, null, decodeString("", 100), new Class[]{Context.class, String.class, Map.class}, new Object[]{SdkContextHolder.getContext(), eventName, eventProperties});
        } catch (Throwable t) {
            // Only IllegalArgumentException escapes, rethrown as a new instance with the same
            // message, so the original stack trace is lost. Every other failure, including a
            // missing SDK class, is dropped silently.
            if (t instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(t.getMessage());
            }
        }
    }

    // 将十六进制字符串还原为字节，并与前一字节及 adder 逐字节异或
    public static String decodeString(String result, int adder) {
        try {
            // An odd-length input ignores its last character, because len is half the length
            // rounded down.
            int len = result.length() / 2;
            char[] chars = result.toCharArray();
            byte[] source = new byte[len];
            byte b;
            int t = 0;
            for (int i = 0; i < len; i++) {
                t = 2 * i;
                b = (byte) (("".indexOf(chars[t]) << 4) | "".indexOf(chars[t + 1]));
                source[i] = b;
            }
            // The adder is mixed with 0x79 and cut to a byte, and the first byte uses its own
            // fixed key. Each later byte is then combined with the adder and the raw byte before
            // it.
            adder = (byte) (adder ^ 0x79);
            source[0] = (byte) (source[0] ^ 123);
            b = source[0];
            for (int i = 1; i < len; i++) {
                byte temp = source[i];
                source[i] = (byte) (source[i] ^ b ^ adder);
                // b takes the value saved in temp before it was overwritten, so the chain follows
                // the input bytes, not the already decoded ones.
                b = temp;
            }
            return new String(source, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
