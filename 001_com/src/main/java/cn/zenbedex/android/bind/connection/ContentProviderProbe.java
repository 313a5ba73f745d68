/*
 * Reports whether a feature is supported by calling a content provider directly instead of binding
 * a service. bind hands this reporter to the listener at once and leaves the executor unused. The
 * real check runs in isEnabled, which calls the provider again each time it is asked; token, extra
 * and session id are always null. The provider address, call method and bundle keys are stored as
 * hex text and turned back into strings by decode.
 */
package cn.zenbedex.android.bind.connection;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.BaseReporter;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 直接通过ContentProvider接口查询是否支持
 *
 */
public final class ContentProviderProbe extends BaseReporter {

    /**
     * Parsed once at class load; if decode fails it yields an empty string, so a bad constant
     * gives an empty Uri here rather than an exception.
     */
    private final static Uri PROVIDER_URI =  Uri.parse(decode("4d4e43585349580c57420e4f02025955494a0d054f4349585f5f4f14044f4349585f5f4f",0)) ;

    public ContentProviderProbe(Context context, ReportListener config) {
        super(context, config);
    }
  
    @Override
    public final void bind(ScheduledThreadPoolExecutor executor) {
        listener.onReport(this);
    }

    @Override
    public final String getAppName() {
        return decode("60060a1615",95);
    }

    @Override
    public final boolean isEnabled() {
        return queryProviderFlag();
    }

    @Override
    @Nullable
    public final String getToken() {
        return null;
    }

    @Override
    @Nullable
    public final String getExtra() {
        return null;
    }

    @Override
    @Nullable
    public final String getSessionId() {
        return null;
    }

    /**
     * Returns true only when the provider answers with a bundle whose status int (default -1)
     * equals 0 and whose flag boolean is true or absent. A missing provider, a null bundle or any
     * exception gives false.
     */
    private boolean queryProviderFlag() {
        final String callMethod = decode("47063c3a191c03011a", 94)  ;
        final String flagKey = decode("472f353330352a2833",119) ;

        try {
            int apiVersion = Build.VERSION.SDK_INT;
            Bundle bundle = null;
            // An unstable client is used, so if the provider process dies the calling process is
            // not killed with it.
            ContentProviderClient providerClient = context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER_URI);
            if (providerClient != null) {
                try {
                    bundle = providerClient.call(callMethod, null, null);
                } finally {
                    // close() exists only from API 24; older releases need release(). Being in
                    // finally, the client is freed even when call throws.
                    if (apiVersion >= 24) {
                        providerClient.close();
                    } else {
                        providerClient.release();
                    }
                }
            }
            return bundle != null && bundle.getInt(decode("4d545359",26), -1) == 0
                    && bundle.getBoolean(flagKey, true);
        } catch (Exception e) {
            addReport(e);
        }
        return false;
    }

    /**
     * Reads the text as hex pairs into bytes, XORs the first byte with a fixed constant, XORs each
     * later byte with the previous decoded byte and with key ^ 0x42, then reads UTF-8. An empty
     * input throws on bt[0] and returns "".
     */
    private static String decode (String str,int key) {
        String reStr = "";
        try{
            char []ch=str.toCharArray();
            byte []bt=new byte[ch.length/2];
            for(int i=0;i<bt.length;i++)
                bt[i]=(byte) ("0123456789abcdef".indexOf(ch[(i<<1)])<<4|"0123456789abcdef".indexOf(ch[((i<<1)+1)]));
            byte mask = (byte)(key ^ 0x42);
            bt[0] = (byte)(bt[0] ^ 0x2e);
            for(int i=1;i<bt.length;i++){
                bt[i] = (byte)(bt[i-1]^bt[i]^mask);
            }
            reStr = new String(bt, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return reStr;
    }
}
