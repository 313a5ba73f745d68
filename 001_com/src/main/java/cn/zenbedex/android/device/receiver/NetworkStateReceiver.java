package cn.zenbedex.android.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.zenbedex.android.base.util.NetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态检测广播接收者
 */
public final class NetworkStateReceiver
        extends BroadcastReceiver {
    /**
     * Kept free of duplicates and nulls by addListener; notified in insertion order.
     */
    private List<Callback> listeners = new ArrayList<Callback>();
    /**
     * -1 means no type seen yet, so the first matching broadcast always counts as a change.
     */
    private int lastType = -1;
    private static boolean registered;

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(decode("38404559524942050f445e1502434e4f0f22434e4f44495852505052424953444640464d", 110));
        // registerReceiver returns the current sticky broadcast, if any. Feeding it straight to
        // onReceive sets lastType before any real change arrives. The permission argument limits
        // which senders are delivered.
        Intent intent = context.registerReceiver(Holder.getInstance(), filter, decode("3a202e6f72393b3328362c362a2d6c603c3122292b2e3e2b76763c", 13), null);
        if (intent != null) {
            Holder.getInstance().onReceive(context, intent);
        }
        registered = true;
    }

    public static void addListener(Callback listener) {
        if (listener == null) {
            return;
        }
        if (!Holder.getInstance().listeners.contains(listener)) {
            Holder.getInstance().listeners.add(listener);
        }
    }

    public static void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(Holder.getInstance());
            registered = false;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Intents whose action differs from the registered filter are ignored.
            if (intent == null || !decode("3856534f445f541319524803145558591934555859525f4e44464644545f45525056505b", 120).equals(intent.getAction())) {
                return;
            }
            int type = NetworkType.getNetworkType(context);
            if (lastType != type) {
                if (NetworkType.isNetworkAvailable(context)) {
                    for (Callback listener : listeners) {
                    }
                    // Listeners run only when the device is connected and the previous type was 0.
                    // Coming from -1 or any other type notifies no one.
                    if (lastType == 0) {
                        for (Callback listener : listeners) {
                            if (listener != null) {
                                listener.onChanged();
                            }
                        }
                    }
                } else {
                    for (Callback listener : listeners) {
                    }
                }
                // Updated on disconnect too, so a later reconnect is compared against the
                // disconnected type.
                lastType = type;
            }
        } catch (Throwable ignore) {
        }
    }

    public interface Callback {
        void onChanged();
    }

    /**
     * 单例模式持有者
     */
    public static final class Holder {
        private static final NetworkStateReceiver INSTANCE = new NetworkStateReceiver();

        public static NetworkStateReceiver getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Reads hex pairs into bytes ("3f" gives 0x3f). The first byte is XORed with a constant. Each
     * later byte is XORed with the previous decoded byte and (key ^ 0x21). Empty input fails on
     * bytes[0] and returns "".
     */
    private static String decode(String encoded, int key)
    {
      try
      {
        int i = encoded.length() / 2;
        char[] chars = encoded.toCharArray();
        byte[] bytes = new byte[i];
        for (int j = 0; j < i; j++)
        {
          int k = j * 2;
          bytes[j] = ((byte)("0123456789abcdef".indexOf(chars[k]) << 4 | "0123456789abcdef".indexOf(chars[(k + 1)])));
        }
        byte b1 = (byte)(key ^ 0x21);
        byte b2 = (byte)(bytes[0] ^ 0x59);
        bytes[0] = b2;
        byte b3 = b2;
        for (int m = 1; m < i; m++)
        {
          byte b4 = bytes[m];
          bytes[m] = ((byte)(b3 ^ b4 ^ b1));
          b3 = bytes[m];
        }
        String str = new String(bytes, "UTF-8");
        return str;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return "";
    }
}
