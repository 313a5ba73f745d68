package cn.zenbedex.android.core.FileNames;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.probe.TimedValue;
import cn.zenbedex.android.base.util.FileUtils2;
import cn.zenbedex.android.security.ConfigStrings;
import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.security.config.FeatureFlags;
import cn.zenbedex.android.security.util.PrefsStore;
import cn.zenbedex.android.deviceinfo.DeviceEnvInfo;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkFileHelper {
    public ZipFile zipFile;
    public ZipEntry zipEntry;

    public ApkFileHelper(ZipFile zipFile, ZipEntry zipEntry) {
        this.zipFile = zipFile;
        this.zipEntry = zipEntry;
    }

    public static void start(Context context, String packageName, String fdName, TimedValue fdSign) {
        new TaskStarter().run(context, packageName, fdName, null);
    }

    /**
     * With a signature, the result is fdName, a separator and the first 32 characters of the
     * hashed signature. An empty hash adds nothing, and a non-empty hash shorter than 32
     * characters throws. Without a signature, fdName is returned unchanged.
     */
    public static String buildName(String fdName) {
        String fdSign = DeviceEnvInfo.getSignatureHash(CoreUtils.getContext());
        StringBuilder builder = new StringBuilder();
        if (fdSign != null) {
            builder.append(fdName).append(decode("42", 82));
            String sig = CoreUtils.hashString(fdSign);
            if (isEmpty(sig)) {
                builder.append(sig);
            } else {
                builder.append(sig.substring(0, 32));
            }
            fdName = builder.toString();
        }
        return fdName;
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    //将文件迁移到新名称，新文件已存在时直接删除旧文件
    public static void normalizeName(String fdSp) {
        final File file = new File(fdSp);
        final String trial = buildName(file.getName());
        // Already in the built form, so there is nothing to move.
        if (file.getName().equals(trial)) {
            return;
        }
        final File f_name = new File(file.getParent(), trial);
        // The old file is deleted only after a successful copy. An existing target is kept, and
        // the old file is dropped without comparing contents.
        if (file.exists()) {
            if (!f_name.exists()) {
                if (FileUtils2.copyFile(file, f_name)) {
                    file.delete();
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * Moves the preference from fdName to its built name. A value already under the new key is
     * never overwritten, and the old key is removed whenever it held a value.
     */
    public static void syncNames(Context context, String fdName) {
        final String sigOld = PrefsStore.get(context, fdName, "");
        final String tdName_new = buildName(fdName);
        if (fdName.equals(tdName_new)) {
            return;
        }
        final String sigNew = PrefsStore.get(context, tdName_new, "");
        if (!TextUtils.isEmpty(sigOld)) {
            if (TextUtils.isEmpty(sigNew)) {
                PrefsStore.put(context, tdName_new, sigOld);
            }
            PrefsStore.remove(context, fdName);
        }

    }

    /**
     * Folds the key without the signature into the key that includes it, using the same
     * keep-existing rule.
     */
    public static void restoreNames(Context context) {
        String fdsp1 = buildAltPath(decode("1b5a03135747", 99));
        String fdsp2 = buildPath(decode("1b3e67773323", 7));
        if (fdsp1.equals(fdsp2)) {
            return;
        }
        final String sig1 = PrefsStore.get(context, fdsp1, "");
        final String sig2 = PrefsStore.get(context, fdsp2, "");
        if (!TextUtils.isEmpty(sig1)) {
            if (TextUtils.isEmpty(sig2)) {
                PrefsStore.put(context, fdsp2, sig1);
            }
            PrefsStore.remove(context, fdsp1);
        }
    }

    //解码混淆的十六进制字符串
    private static String decode(String src, int off) {
        try {
            int length = src.length() / 2;
            char[] chars = src.toCharArray();
            final String cs = "0123456789abcdef";
            byte[] bs = new byte[length];
            for (int i = 0; i < length; i++) {
                int p = i << 1;
                int k = cs.indexOf(chars[p]) << 4 | cs.indexOf(chars[p + 1]);
                bs[i] = (byte) k;
            }
            // Later bytes chain with off ^ 0x29, but a one-byte input like "42" skips the loop, so
            // off has no effect there.
            byte m = (byte) (off ^ 0x29);
            bs[0] ^= 0x6f;
            byte b1 = bs[0];
            for (int i = 1; i < length; i++) {
                bs[i] = (byte) (b1 ^ bs[i] ^ m);
                b1 = bs[i];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildPath(String fdName) {
        String suffix = ConfigStrings.partnerCode + decode("42", 13) + FeatureFlags.appName + decode("42", 90) + DeviceEnvInfo.getSignatureHash(CoreUtils.getContext());
        return fdName + decode("42", 123) + CoreUtils.hashString(suffix);
    }

    public static String buildAltPath(String fdName) {
        String suffix = ConfigStrings.partnerCode + decode("42", 69) + FeatureFlags.appName;
        return fdName + decode("42", 27) + CoreUtils.hashString(suffix);
    }
}
