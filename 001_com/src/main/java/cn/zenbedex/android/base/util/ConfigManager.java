package cn.zenbedex.android.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import cn.zenbedex.android.core.crypto.SM4;
import cn.zenbedex.android.core.probe.ParamsHolder;
import cn.zenbedex.android.security.ConfigStrings;
import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.security.config.FeatureFlags;
import cn.zenbedex.android.security.util.PrefsStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责配置信息的读取于保存
 */
public class ConfigManager {

    static {
        decodeString("7d6c74", 66);
        decodeString("6e3f", 0);
        decodeString("6e", 43);
        decodeString("7e79", 67);
        decodeString("7e00", 41);
        decodeString("602a33", 4);
    }

    private static final String SM4KEY = decodeString("3c30606b3835747b3b26717727366460", 90);

    /**
     * volatile is needed by the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile ConfigManager instance = null;

    private ConfigManager() {
    }

    /**
     * Where the last reply left the SDK: NORMAL, BLOCKED by the server, or FAILED.
     */
    public enum Step {
        NORMAL, BLOCKED, FAILED
    }

    private volatile Step step = Step.NORMAL;

    /** Keeps the host's app key. */
    public static void setAppKey(Context ctx, String appKey) {
        if (ctx != null && appKey != null) {
            getInstance().putPref(ctx, "appKey", appKey);
        }
    }

    /** BLOCKED while the server's rejection of this app stands, else the step of the last reply. */
    public final Step resolveStep(Context ctx, String appName) {
        if (ctx != null && !TextUtils.isEmpty(getPref(ctx, "rejected", ""))) {
            return Step.BLOCKED;
        }
        return step;
    }

    public final void setStep(Step step) {
        this.step = step;
    }

    public final void reset(Context ctx) {
        this.step = Step.NORMAL;
    }

    public final boolean isBlocked() {
        return step == Step.BLOCKED;
    }

    /** A success reply lifts a rejection. */
    public static void markUpdated(Context ctx) {
        PrefsStore.remove(ctx, buildKey("rejected"));
    }

    /** Records the server's rejection, with its time. */
    public static void markRejected(Context ctx) {
        getInstance().putPref(ctx, "rejected", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 获取实例
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 拼接存储用的键
     */
    @NonNull
    private static String buildKey(String orgName) {
        // A stored key is orgName, a separator, then the transformed part. Changing any piece
        // leaves values saved under the old keys unreadable.
        String partKey = CoreUtils.hashString(ConfigStrings.partnerCode + decodeString("20", 44) + FeatureFlags.appName);
        return orgName + decodeString("20", 54) + partKey;
    }

    /**
     * 解析编码后的字符串，16进制加密
     *
     * @param input 需要解析的字符串
     * @param seed  解码种子
     * @return 解析后的字符串
     */
    private static String decodeString(String input, int seed) {
        try {
            // 将16进制的字符串转换为byte数组
            byte bs[] = new byte[input.length() / 2];
            char[] in_bytes = input.toCharArray();
            for (int i = 0; i < bs.length; i++) {
                bs[i] = (byte) (("0123456789abcdef".indexOf(in_bytes[i << 1]) << 4)
                    | "0123456789abcdef".indexOf(in_bytes[(i << 1) + 1]));
            }
            // Same hex and chained XOR scheme as the other classes, but with its own constants. A
            // string encoded for one class does not decode the same way in another.
            final byte M = (byte) (seed ^ 0x2a);
            bs[0] ^= 0xd;
            byte prev = bs[0];
            // 每个字节与前一个已解码字节及掩码异或
            for (int i = 1; i < bs.length; i++) {
                bs[i] = (byte) (prev ^ bs[i] ^ M);
                prev = bs[i];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 缓存配置信息
     */
    private void putPref(Context ctx, String orgName, String value) {
        String saveKey = buildKey(orgName);
        PrefsStore.put(ctx, saveKey, value);
    }

    /**
     * 读取配置信息
     */
    private String getPref(Context ctx, String orgName, String def) {
        String saveKey = buildKey(orgName);
        return PrefsStore.get(ctx, saveKey, def);
    }

    private static String encodeBase64(String plainText) {
        try {
            // Base64.DEFAULT wraps the output with line breaks. decodeBase64 uses the same flag
            // and accepts them. Both return "" on any failure.
            byte[] b = Base64.encode(plainText.getBytes(decodeString("7844570e50", 111)), Base64.DEFAULT);
            return new String(b, decodeString("782f3c653b", 4));
        } catch (Throwable ignore) {
        }

        return "";
    }

    private static String decodeBase64(String encodedStr) {
        try {
            byte[] b = Base64.decode(encodedStr, Base64.DEFAULT);
            return new String(b, decodeString("7840530a54", 107));
        } catch (Throwable ignore) {
        }

        return "";
    }

    /**
     * 读取缓存的配置信息
     */
    @NonNull
    public final String readConfig(final Context ctx) {
        // Returns the stored value, or the decoded default when nothing has been saved.
        return getPref(ctx, decodeString("6e5b", 100), decodeString("3d", 49));
    }

    /**
     * 保存配置信息
     */
    public final void saveConfig(Context ctx, JSONObject config) {
        // Any error, including a null config, is caught and ends the save without notice.
        try {
            JSONObject jo = config.optJSONObject(decodeString("6e", 36));
            if (jo != null) {
                String plainValue = jo.optString(decodeString("6e4b", 116));
                String cipherText = jo.optString(decodeString("7e5e", 100));
                // Both fields are required; if either is empty, nothing is written.
                if (TextUtils.isEmpty(plainValue) || TextUtils.isEmpty(cipherText)) {
                    return;
                }

                // Values are written only after decryption yields non-empty text, so an
                // undecryptable cipher text leaves earlier values as they were. The decrypted text
                // is what gets saved, Base64 encoded, not the cipher text.
                String decrypted = SM4.decode(cipherText, SM4KEY);
                if (TextUtils.isEmpty(decrypted)) {
                    return;
                }
                putPref(ctx, decodeString("6e3a", 5), plainValue);
                putPref(ctx, decodeString("7e36", 12), encodeBase64(decrypted));
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 从缓存中加载配置信息并解析成ParamsHolder
     */
    public final ParamsHolder loadParams(final Context ctx) {
        try {
            // A missing or undecodable entry gives "" and so null. Malformed JSON also returns
            // null.
            String content = decodeBase64(getPref(ctx, decodeString("7e40", 122), ""));
            if (TextUtils.isEmpty(content)) {
                return null;
            } else {
                JSONObject jo = new JSONObject(content);
                // A missing array gives an empty list, and empty strings are skipped.
                // CopyOnWriteArrayList allows iteration while another thread modifies the list,
                // without ConcurrentModificationException.
                List<String> firstList = new CopyOnWriteArrayList<>();
                List<String> secondList = new CopyOnWriteArrayList<>();
                List<String> thirdList = new CopyOnWriteArrayList<>();
                JSONArray firstArray = jo.optJSONArray(decodeString("7d223a", 12));
                JSONArray secondArray = jo.optJSONArray(decodeString("7e1c", 53));
                JSONArray thirdArray = jo.optJSONArray(decodeString("60071e", 41));
                if (firstArray != null) {
                    for (int i = 0; i < firstArray.length(); i++) {
                        String item = firstArray.optString(i);
                        if (!TextUtils.isEmpty(item)) {
                            firstList.add(item);
                        }
                    }
                }

                if (secondArray != null) {
                    for (int i = 0; i < secondArray.length(); i++) {
                        String item = secondArray.getString(i);
                        if (!TextUtils.isEmpty(item)) {
                            secondList.add(item);
                        }
                    }
                }

                if (thirdArray != null) {
                    for (int i = 0; i < thirdArray.length(); i++) {
                        String item = thirdArray.optString(i);
                        if (!TextUtils.isEmpty(item)) {
                            thirdList.add(item);
                        }
                    }
                }
                return new ParamsHolder(firstList, secondList, thirdList);
            }
        } catch (Throwable ignore) {
            return null;
        }
    }
}
