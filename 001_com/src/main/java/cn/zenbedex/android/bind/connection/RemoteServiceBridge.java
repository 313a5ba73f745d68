/*
 * Reads identifiers from a remote OaidService. createIntent builds the intent used to bind it, and
 * when the binder arrives onServiceConnected wraps it and reports this bridge to the listener.
 * isEnabled, getToken, getSessionId and getExtra each forward to one service method: isSupported,
 * getOaid, getAaid and getSignature. Before connection, or when a remote call throws, they return
 * false or null.
 */
package cn.zenbedex.android.bind.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.ServiceBinder;
import unnamed.OaidService;

/**
 * 基于远程服务方式获取OAID
 *
 */
public final class RemoteServiceBridge extends ServiceBinder {
    /**
     * Instance field, unlike DeviceIdProvider's static binder, so each bridge only uses the
     * service it bound itself.
     */
    private OaidService service;

    public RemoteServiceBridge(Context context, ReportListener listener) {
        super(context, listener);
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        // asInterface gives either a same-process implementation or a proxy, and later calls work
        // the same way through either.
        service = OaidService.Stub.asInterface(binder);
        listener.onReport(this);
    }

    @Override
    public final String getAppName() {
        return decode("22746060",63);
    }

    @Override
    public final boolean isEnabled() {
        if (null != service) {
            try {
                return service.isSupported();
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final Intent createIntent() {
        // Both an action and an explicit component are set on the intent, so binding targets that
        // one service class.
        Intent intent = new Intent((decode("00020c4d411c0808534d101c41410c1913080f4e610c0e08180e02150303",87)));
        ComponentName componentName = new ComponentName((decode("007f71303c6175752e306d613c0e5576736f7a7b7b78696660784e7e7e",42)),
                (decode("003f31707c2135356e702d217c4e1536332f3a3b3b38292620380e3e3e594e1536332f3a3b3b38292620380e3e3e240524372c3935",106)));
        intent.setComponent(componentName);

        return intent;
    }

    @Override
    @Nullable
    public final String getToken() {
        if (null != service) {
            try {
                return service.getOaid();
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    @Override
    @Nullable
    public final String getSessionId() {
        if (null != service) {
            try {
                return service.getAaid();
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    @Override
    @Nullable
    public final String getExtra() {
        if (null != service) {
            try {
                return service.getSignature();
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }
    
    /**
     * Hex pairs become bytes; the first byte is XORed with 0x63, each later byte with the previous
     * decoded byte and key ^ 0x59, then read as UTF-8.
     */
    private static String decode (String str,int key) {
        String reStr = "";
        try{
            char []ch=str.toCharArray();
            byte []bt=new byte[ch.length/2];
            for(int i=0;i<bt.length;i++)
                bt[i]=(byte) ("0123456789abcdef".indexOf(ch[(i<<1)])<<4|"0123456789abcdef".indexOf(ch[((i<<1)+1)]));
            byte mask = (byte)(key ^ 0x59);
            bt[0] = (byte)(bt[0] ^ 0x63);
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
