package cn.zenbedex.android.base.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenbedex.android.core.FileNames.ApkFileHelper;
import cn.zenbedex.android.core.probe.TimedValue;
import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.security.config.FeatureFlags;
import cn.zenbedex.android.security.util.Logger2;
import cn.zenbedex.android.security.util.PrefsStore;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.common.ShellCommonUtil;
import cn.zenbedex.android.shell.common.ShellRuntime;
import cn.zenbedex.android.shell.util.DeviceInfoHelper;
import cn.zenbedex.android.shell.util.JsonCleaner;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public final class DeviceIdentity {

    private static final int MAX_RETRY = 20;

    private static final Object LOCK = new Object();
    private static final HashSet SEEN_VALUES = new HashSet<>();
    private static TimedValue cache;
    private static int retryCount = 0;

    /**
     * 获取缓存的设备数据
     *
     * @return string
     */
    @Nullable
    public static String getCachedValue() {
        synchronized (LOCK) {
            if (cache != null) {
                return cache.getValue();
            }
        }
        return null;
    }

    /**
     * 正常/降级返回值
     *
     * @return String
     */
    @NonNull
    public static String buildDeviceJson(Context context) {
        // Never throws. On any failure, the error JSON is returned as plain text instead of the
        // prefixed Base64 payload, so callers get one form or the other.
        try {
            JSONObject header = new JSONObject();
            String primaryId = ShellCommonUtil.getPrimaryId();
            String secondaryId = ShellCommonUtil.getSecondaryId();
            header.put(decode("65", 68), primaryId);
            header.put(decode("6d101a", 103), secondaryId);
            // The same timestamp feeds both the field and the runtime token so the two agree.
            long timestamp = System.currentTimeMillis();
            header.put(decode("6315", 107), timestamp);
            header.put(decode("70", 63), FeatureFlags.appKey == null ? "" : FeatureFlags.appKey);
            header.put(decode("64", 93), ShellRuntime.getRuntimeToken(context, timestamp));
            header.put(decode("6f09", 124), 1);
            header.put(decode("76", 64), decode("3443444446", 48));
            return toBase64Payload(JsonCleaner.encode(header, FeatureFlags.encryptKey));
        } catch (Throwable e) {
            JSONObject exceptionJson = ShellCommonUtil.buildErrorJson(e);
            Logger2.logError(decode("6f7f554d6d75643064", 23) + exceptionJson);
            return exceptionJson.toString();
        }
    }

    @NonNull
    public static String buildPayload(String tokenKey) {
        try {
            JSONObject header = new JSONObject();
            header.put(decode("6f1b", 110), 1);
            header.put(decode("76", 44), decode("3456515153", 37));
            header.put(decode("70", 100), FeatureFlags.appKey == null ? "" : FeatureFlags.appKey);
            String assistId = ShellCommonUtil.getPrimaryId();
            String assistSecondId = ShellCommonUtil.getSecondaryId();
            // The primary id is left out when it is empty or equals one fixed decoded value.
            if (!TextUtils.isEmpty(assistId) && !decode("5b6e", 1).equals(assistId)) {
                header.put(decode("65", 82), assistId);
            }
            if (!TextUtils.isEmpty(assistSecondId)) {
                header.put(decode("6d666c", 17), assistSecondId);
            }
            header.put(decode("64", 3), tokenKey);
            long timestamp = System.currentTimeMillis();
            header.put(decode("7319", 119), timestamp);
            return toBase64Payload(JsonCleaner.encode(header, FeatureFlags.encryptKey));
        } catch (Throwable e) {
            JSONObject exceptionJson = ShellCommonUtil.buildErrorJson(e);
            Logger2.logError(decode("6f58726a4a52431743", 48) + exceptionJson);
            return exceptionJson.toString();
        }
    }

    /**
     * Repeats the native call until it returns a value not seen before. The retry budget of 20 is
     * shared across calls and only resets when it runs out, so the repeat is then returned anyway.
     * A null response retries without counting. An empty reason returns at once.
     */
    public static String findUniqueValue(String reason, int flag) {
        while (!TextUtils.isEmpty(reason)) {
            // Caps memory: after 1000 distinct values the history and the retry count both start
            // over.
            if (SEEN_VALUES.size() >= 1000) {
                SEEN_VALUES.clear();
                retryCount = 0;
            }
            Object response = HelperJNI.invoke(47, new Object[]{reason, flag});
            if (response != null) {
                String value = (String) response;
                if (SEEN_VALUES.add(value)) {
                    return value;
                }
                if (retryCount >= MAX_RETRY) {
                    retryCount = 0;
                    return value;
                }
                retryCount++;
            }
        }
        return reason;
    }

    /**
     * The stored time is 10 s earlier than given, so age checks expire 10 s sooner. loadCache
     * expects the hex time, a two-character separator, then the reversed token.
     */
    public static void saveCache(Context context, String deviceToken, long timestamp) {
        String encodedDeviceToken = StringUtils.reverse(deviceToken);
        String timeData = String.format(Locale.US,
                decode("255051060750", 111), Long.toHexString(timestamp - 10 * 1000), encodedDeviceToken);
        PrefsStore.put(context, getPrefsKey(), timeData);
    }

    @Nullable
    public static TimedValue loadCache(Context context) {
        ApkFileHelper.restoreNames(context);
        String cacheData = DeviceInfoHelper.readValue(context, getPrefsKey());
        if (TextUtils.isEmpty(cacheData) || !cacheData.contains(decode("2437", 94))) {
            return null;
        }
        final int pos = cacheData.indexOf(decode("2453", 58));
        String deviceToken = StringUtils.reverse(cacheData.substring(pos + 2));
        // A non-hex prefix throws NumberFormatException to the caller, since nothing here catches
        // it.
        long tokenTime = Long.parseLong(cacheData.substring(0, pos), 16);
        return new TimedValue(deviceToken, tokenTime);
    }

    /**
     * Uses wall-clock time, so changing the system clock moves the result. 72 h is 259,200,000 ms,
     * which still fits in an int.
     */
    public static boolean isCacheRecent(Context context) {
        TimedValue cacheData = loadCache(context);
        if (cacheData == null) {
            return false;
        }
        long savedTime = cacheData.getTime();
        long currentTime = System.currentTimeMillis();
        return currentTime - savedTime <= 72 * 60 * 60 * 1000;
    }

    /**
     * 使用16进制字符串解码
     *
     * @param input 表示加密字符串
     * @param key   密钥
     * @return 解码后的UTF-8字符串
     */
    private static String decode(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] decoded = new byte[length];

            // 转换为字节 (0-9, a-f)
            for (int i = 0; i < length; ++i) {
                decoded[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) |
                        "0123456789abcdef".indexOf(chars[i * 2 + 1])));
            }

            // 解密过程
            byte keyByte = (byte) (key ^ 105);
            decoded[0] = decoded[0];
            byte encodeByte = decoded[0];

            // 依次解密
            for (int i = 1; i < length; i++) {
                decoded[i] ^= encodeByte ^ keyByte;
                encodeByte = decoded[i];
            }

            return new String(decoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Backdated 10 s on the boot clock. The value lives only in this process and is read under
     * LOCK by getCachedValue and isCacheValid.
     */
    public static void setCache(final String fp) {
        synchronized (LOCK) {
            // elapsed realtime cannot be affect by system time changes
            long checkTime = SystemClock.elapsedRealtime() - 10 * 1000;
            cache = new TimedValue(fp, checkTime);
        }
    }

    public static boolean isCacheValid() {
        synchronized (LOCK) {
            if (cache == null || TextUtils.isEmpty(cache.getValue())) {
                return false;
            }
            // elapsed realtime cannot be affect by system time changes
            long nowTime = SystemClock.elapsedRealtime();
            // cache valid for 72 hours
            final long validTime = 72 * 60 * 60 * 1000;
            return nowTime - cache.getTime() <= validTime;
        }
    }

    /**
     * The key depends on whether an SDK instance exists, so saving and loading in different states
     * read different locations.
     */
    private static String getPrefsKey() {
        return CoreUtils.getContext() != null
                ? ApkFileHelper.buildPath(decode("74237a6a2e3e", 90))
                : ApkFileHelper.buildAltPath(decode("746930206474", 16));
    }

    /**
     * Flag 11 is NO_PADDING (1) | NO_WRAP (2) | URL_SAFE (8). An unknown charset name throws
     * UnsupportedEncodingException.
     */
    private static String toBase64Payload(String encodedResult) throws UnsupportedEncodingException {
        String result = decode("74190b1f", 96)
                + Base64.encodeToString(encodedResult.getBytes(decode("7550431a44", 56)), 11);
        return result;
    }

}
