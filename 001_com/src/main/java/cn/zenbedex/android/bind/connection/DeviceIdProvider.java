/*
 * Fetches device identifiers through a bound service. When the binder arrives, onServiceConnected
 * wraps it as a ReportListener in a static field and reports this provider to the listener. Token,
 * session id and extra each send a different key to the remote queryOaid call, together with the
 * app's package name and a hex digest of its first signing certificate. Both of those values are
 * computed lazily and cached in static fields shared by all instances. Until a binder arrives,
 * these three queries return null, and isEnabled is true only when the session-id query yields
 * non-empty text.
 */
package cn.zenbedex.android.bind.connection;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenbedex.android.base.util.SettingsProbe;
import cn.zenbedex.android.deviceid.oaid.PackageInfoInvoker;
import cn.zenbedex.android.bind.connection.ServiceBinder;
import cn.zenbedex.android.security.CoreUtils;

import java.security.MessageDigest;

/**
 * 捆绑APP的方式获取设备ID
 *
 */
public final class DeviceIdProvider extends ServiceBinder {
    private static String packageName = "";
    /**
     * Static, so a later connection from any instance replaces the binder used by every instance.
     */
    private static ReportListener reportListener;
    private static String signatureHash;

    public DeviceIdProvider(Context context, ReportListener config) {
        super(context, config);
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        reportListener = ReportListener.Stub.asInterface(binder);
        listener.onReport(this);
    }

    @Override
    public final String getAppName() {
        return decode("5a3b243b",1);
    }

    @Override
    public final String getToken() {
        return queryServiceIfBound(context, (decode("510f0213",59)));
    }

    @Override
    public final String getSessionId() {
        return queryServiceIfBound(context, (decode("5a191f0e",38)));
    }

    @Override
    public final boolean isEnabled() {
        // Each call makes a full remote query; nothing is cached for this answer.
        return !TextUtils.isEmpty(getSessionId());
    }

    @Override
    @Nullable
    public final String getVersion() {
        return CoreUtils.queryHelper(decode("67510d005b50494406145f5b4d564a4d0c0d534c5351514e",105));
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent();
        // The intent names both an explicit component and an action, so it resolves to that single
        // service class.
        intent.setComponent(new ComponentName((decode("76525c1d185342534b4f001f414b555953",123)),
                (decode("76616f2e2b607160787c332c7278666a60270a406c6677706272475b7a6972676b", 72))));
        intent.setAction((decode("7462777d6661202d6c6223266d7c6d75713e217f756b676d2a017f756b71766d7b6c7677647f6a66",69)));
        return intent;
    }

    @Override
    public final String getExtra() {
        return queryServiceIfBound(context, (decode("542a2233",27)));
    }

    /**
     * 服务尚未连接时返回null
     */
    private static String queryServiceIfBound(Context context, String key) {
        // Guards against calls made before onServiceConnected has stored the binder.
        if (null == reportListener) {
            return null;
        }
        return queryService(context, key);
    }

    /**
     * 通过已连接的服务查询，失败或结果为空时返回null
     */
    @SuppressLint("PackageManagerGetSignatures")
    private static String queryService(Context context, String key) {
        try {
            // 参数初始化，作为参数传递给服务
            if (TextUtils.isEmpty(DeviceIdProvider.packageName)) {
                DeviceIdProvider.packageName = context.getPackageName();
            }

            // 获取签名证书指纹
            if (TextUtils.isEmpty(signatureHash)) {
                // If the invoker returns null, reading signatures throws, and the outer catch
                // turns that into a null result.
                PackageInfo packageInfo = (PackageInfo) SettingsProbe.invokeE(SettingsProbe.GROUP_E[1], new PackageInfoInvoker(context));
                Signature[] signatures = packageInfo.signatures;
                // Only the first signature is hashed. With none, signatureHash stays empty and is
                // tried again on the next call.
                if (null != signatures && signatures.length > 0) {
                    // 签名信息
                    final Signature signature = signatures[0];
                    // 将签名转换为字节数组流
                    final byte[] cert = signature.toByteArray();
                    // 计算签名证书指纹
                    final MessageDigest md = MessageDigest.getInstance((decode("46031168",61)));
                    final byte[] digest = md.digest(cert);
                    // 将字节数组格式化为十六进制字符串
                    StringBuilder hexStringBuilder = new StringBuilder();
                    for (byte b : digest) {
                        // OR-ing with 0x100 forces three hex digits, so substring(1,3) keeps a
                        // zero-padded pair: byte 0x0a gives "10a" then "0a", and byte -1 gives
                        // "1ff" then "ff".
                        hexStringBuilder.append(Integer.toHexString(0x100 | (b & 0xff)).substring(1, 3));
                    }
                    signatureHash = hexStringBuilder.toString();
                }
            }

            // The cast needs asInterface to have returned a Proxy; a same-process ReportListener
            // would fail the cast and end in the catch as null.
            String result = ((ReportListener.Stub.Proxy) reportListener).queryOaid(packageName, signatureHash, key);
            // Empty replies are turned into null, so callers only have to test for null.
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Same hex-and-chained-XOR decoding as the other classes, here with first-byte constant 0x15
     * and mask key ^ 0x25.
     */
    private static String decode (String str,int key) {
        String reStr = "";
        try{
            char []ch=str.toCharArray();
            byte []bt=new byte[ch.length/2];
            for(int i=0;i<bt.length;i++)
                bt[i]=(byte) ("0123456789abcdef".indexOf(ch[(i<<1)])<<4|"0123456789abcdef".indexOf(ch[((i<<1)+1)]));
            byte mask = (byte)(key ^ 0x25);
            bt[0] = (byte)(bt[0] ^ 0x15);
            for(int i=1;i<bt.length;i++){
                bt[i] = (byte)(bt[i-1]^bt[i]^mask);
            }
            reStr = new String(bt, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * 返回缓存的应用包名
     *
     * @return 应用包名
     */
    public static String getPackageName() {
        // Empty until queryService has run once, because the name is filled lazily there.
        return packageName;
    }
}
