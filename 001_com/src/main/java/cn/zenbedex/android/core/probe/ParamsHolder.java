/*
 * Copies the options in a TDOption into static fields of FeatureFlags and ConfigStrings. Where the
 * partner code or app name is missing, it fills them in from the app's package name, and it raises
 * two numeric settings to fixed minimums. It then picks the content endpoint from the environment,
 * domain or enterpriseUrl, and unpacks a bit mask into boolean flags. The strings it compares
 * against are kept hex-encoded and decoded when used. A static guard rejects null or empty values,
 * throwing only in debuggable builds, and each instance holds three lists.
 */
package cn.zenbedex.android.core.probe;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.zenbedex.android.base.util.NetworkType;
import cn.zenbedex.android.security.ConfigStrings;
import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.security.config.FeatureFlags;
import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.ShellHelper;
import cn.zenbedex.android.shell.common.ShellRuntime;

import java.util.List;

public class ParamsHolder {
    private final List firstList;
    private final List secondList;
    private final List thirdList;

    /**
     * Writes only shared static state, so a later call overwrites everything an earlier call set.
     */
    public static void applyOptions(TDOption tdOption) {
        FeatureFlags.partnerCode = tdOption.getPartnerCode();
        FeatureFlags.appName = tdOption.getAppName();
        if (TextUtils.isEmpty(FeatureFlags.partnerCode))
            FeatureFlags.partnerCode = ShellRuntime.resolveCode(CoreUtils.getContext().getPackageName());
        // Runs after the fallback, so ConfigStrings receives the resolved code rather than an
        // empty one.
        ConfigStrings.partnerCode = FeatureFlags.partnerCode;
        if (TextUtils.isEmpty(FeatureFlags.appName))
            FeatureFlags.appName = ShellRuntime.resolveName(CoreUtils.getContext().getPackageName());

        FeatureFlags.environment = tdOption.getEnvironment();
        FeatureFlags.waitTime = tdOption.getWaitTime();
        // Floors the size at 5120: an option of 1000 becomes 5120, while 8000 stays 8000.
        FeatureFlags.blackBoxMaxSize = Math.max(tdOption.getBlackBoxMaxSize(), 5*1024);
        FeatureFlags.domain = tdOption.getDomain();
        FeatureFlags.customProcessName = tdOption.getCustomProcessName();
        FeatureFlags.enterpriseUrl = tdOption.getEnterpriseUrl();
        FeatureFlags.customFilePath = tdOption.getCustomFilePath();
        FeatureFlags.apkSignedSHA256 = tdOption.getApkSignedSHA256();
        FeatureFlags.applicationIdSHA256 = tdOption.getApplicationIdSHA256();

        String level = tdOption.getCollectLevel();
        // If the level matches none of the three decoded values, collectLevel keeps whatever value
        // it held before.
        if (decode("72", 66).equals(level))
            FeatureFlags.collectLevel = 0;
        else if (decode("73", 11).equals(level))
            FeatureFlags.collectLevel = 1;
        else if (decode("76", 123).equals(level))
            FeatureFlags.collectLevel = 2;
        // Floors the timeout at 2000: 500 becomes 2000.
        FeatureFlags.httpTimeout = Math.max(tdOption.getHttpTimeout() , 2000);
        ConfigStrings.tdChannel = tdOption.getTDChannel();
        FeatureFlags.appKey = tdOption.getAppKey();
        FeatureFlags.customMessage = tdOption.getCustomMessage();

        if (TextUtils.isEmpty(FeatureFlags.domain)) {
            // With no domain, content is set only when the environment equals one of the two
            // decoded names; otherwise it keeps its prior value.
            if (decode("4e0d12041e191812090e", 40).equals(FeatureFlags.environment)) {
                ConfigStrings.content = decode("56465a5e59134f5a165719114c04154b43474a101a514b011455504c475c5711031d", 125);
            } else if (decode("4d312c29252e34", 4).equals(FeatureFlags.environment)) {
                ConfigStrings.content = decode("56706c686f25796c257a687d7a6b3636776d656f7d772c2c677d372263667a716a6127352b", 75);
            }
        } else {
            // With a domain, the suffix that is appended depends on whether the domain contains a
            // decoded marker.
            if (FeatureFlags.domain.contains(decode("5f333b3f3268622933", 5))) {
                ConfigStrings.content = FeatureFlags.domain + decode("115213160a011a1157455b", 59);
            } else {
                ConfigStrings.content = FeatureFlags.domain + decode("114504011d160d065c676c1c54091602040e02404f12170a", 44);
            }
        }

        // Runs last, so a non-empty enterpriseUrl replaces any content chosen above.
        if (!TextUtils.isEmpty(FeatureFlags.enterpriseUrl))
            ConfigStrings.content = FeatureFlags.enterpriseUrl;

        // Each tested bit sets one flag. For example, mask 0x12 sets maskFlag2 and maskFlag16 and
        // clears the rest. Bits 0x04, 0x80 and 0x400 are not read.
        int mask = tdOption.getMask();
        FeatureFlags.maskFlag2 = (mask & 0x02) != 0;
        FeatureFlags.maskFlag8 = (mask & 0x08) != 0;
        FeatureFlags.maskFlag16 = (mask & 0x10) != 0;
        FeatureFlags.maskFlag32 = (mask & 0x20) != 0;
        FeatureFlags.maskFlag256 = (mask & 0x100) != 0;
        FeatureFlags.maskFlag1 = (mask & 0x01) != 0;
        FeatureFlags.maskFlag512 = (mask & 0x200) != 0;
        FeatureFlags.maskFlag4096 = (mask & 0x1000) != 0;
        FeatureFlags.maskFlag16384 = (mask & 0x4000) != 0;
        FeatureFlags.maskFlag64 = (mask & 0x40) != 0;
        FeatureFlags.maskFlag2048 = (mask & 0x800) != 0;
        FeatureFlags.maskFlag8192 = (mask & 0x2000) != 0;
    }

    /**
     * Fails on null or an empty String; any other non-null object passes. On failure it returns
     * false, except in a debuggable build, where it throws instead.
     */
    public static boolean checkNotEmpty(Context context, Object value, String message) {
        if (value == null || ((value instanceof String) && TextUtils.isEmpty((String) value))) {
            if (CoreUtils.isDebuggable(context)) {
                if (FMAgent.mFMGetBlackBoxCodeCallback != null) {
                    // The callback fires only when it is registered and loadResult returns a
                    // non-null result for the message.
                    NetworkType result = new ShellHelper().loadResult(message);
                    if (result != null)
                        FMAgent.mFMGetBlackBoxCodeCallback.onResult(result.code, result.label);
                }
                // Thrown whether or not the callback ran.
                throw new IllegalArgumentException(message);
            }
            return false;
        }
        return true;
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the seed.
    private static String decode(String str, int seed) {
        try {
            // Halves the length, so a trailing odd character is ignored; the lookup string holds
            // lowercase digits only.
            byte[] hex2Bytes = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < hex2Bytes.length; i++) {
                hex2Bytes[i] = (byte) (("0123456789abcdef".indexOf(charArray[i << 1]) << 4) | "0123456789abcdef".indexOf(charArray[(i << 1) + 1]));
            }
            byte key = (byte) (seed ^ 0x27);
            int i2 = 1;
            // The first byte is XORed with 62 alone. Each later byte is XORed with the previous
            // decoded byte and the key, so the bytes must be processed in order.
            hex2Bytes[0] = (byte) (62 ^ hex2Bytes[0]);
            byte bytes = hex2Bytes[0];
            while(i2 < hex2Bytes.length) {
                hex2Bytes[i2] = (byte) (bytes ^ hex2Bytes[i2] ^ key);
                bytes = hex2Bytes[i2];
                i2++;
            }
            return new String(hex2Bytes, "UTF-8");
        } catch (Exception e3) {
            e3.printStackTrace();
            return "";
        }
    }

    /**
     * Stores the given lists by reference, so the getters hand back those same objects.
     */
    public ParamsHolder(@NonNull List firstList, @NonNull List secondList, @NonNull List thirdList) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }

    public final List getFirstList() {
        return this.firstList;
    }

    public final List getSecondList() {
        return this.secondList;
    }

    public final List getThirdList() {
        return this.thirdList;
    }
}
