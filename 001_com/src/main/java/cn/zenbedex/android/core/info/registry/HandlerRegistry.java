package cn.zenbedex.android.core.info.registry;

import android.text.TextUtils;

import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.core.info.EventReporter;
import cn.zenbedex.android.core.info.LocationWifiReader;
import cn.zenbedex.android.core.info.Refreshable;
import cn.zenbedex.android.core.info.SensorInfo;
import cn.zenbedex.android.core.info.SystemInfoReader;
import cn.zenbedex.android.core.info.TelephonyInfo;
import cn.zenbedex.android.core.info.WifiInfoReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches one Refreshable per decoded key. Every write shown happens in register() during class
 * initialization, which the JVM serializes.
 */
public final class HandlerRegistry {

    private static final Map HANDLERS = new HashMap();

    static {
        decode("657e466f6b425850406a6e4b5e525442", 120);
        // This must run in the static block so that lookup and all see a filled map.
        register();
    }

    public static Refreshable lookup(String key) {
        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return (Refreshable) HANDLERS.get(key);
    }

    /**
     * This returns the cached instance if there is one. Otherwise it invokes the handler and
     * caches the result only if it is non-null, so a null result is retried on the next call.
     */
    private static Refreshable resolve(String key, InvokeHandler handler) {

        Refreshable refreshable = (Refreshable) HANDLERS.get(key);
        if (refreshable == null) {
            refreshable = (Refreshable) handler.invoke();

            if (refreshable != null) {
                HANDLERS.put(key, refreshable);
            }
        }

        return refreshable;
    }

    // Decodes a hex string whose bytes are XOR-chained with the previous byte and a key-derived mask.
    private static String decode(String hex, int key) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x31);
            // For example, key 120 gives 0x78 ^ 0x31 = 0x49. The first byte is XORed with 0x36
            // instead.
            bytes[0] ^= 0x36;
            byte previous = bytes[0];
            for (int index = 1; index < length; index++) {
                bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                previous = bytes[index];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * This returns null, not an empty list, when nothing is registered. The order follows HashMap
     * iteration, not registration order.
     */
    public static List all() {

        List handlers = null;

        for (Object entry : HANDLERS.entrySet()) {

            Refreshable handler = (Refreshable) ((Map.Entry) entry).getValue();

            if (handlers == null) {
                handlers = new ArrayList();
            }

            handlers.add(handler);
        }

        return handlers;
    }

    private static void register() {

        // LinkedHashMap keeps insertion order, so the classes are tried in the order they are put.
        Map registration = new LinkedHashMap<>(9);

        registration.put(decode("552e637938222a203238636c2c29353e252e697d32212b2925212a263924247eef4302d0232323232323914310c2914302624302624310704310704302d0914310c223914302624310cd2c3f", 18),
                SystemInfoReader.class);
        registration.put(decode("556b263c7d676f65777d2629696c707b606b2c3a716263727e61676d2daa064795666666666666d4065587d4064727064727065535065535064795d406558766d40647270655886b64", 87),
                TelephonyInfo.class);
        registration.put(decode("55672a30716b63697b712a2565607c776c6720267d78617f3d065d78617f", 91),
                EventReporter.class);
        registration.put(decode("55024f55140e060c1e144f40000519120902454d0c030d1a12090e4fc36f2efc0f0f0f0f0f0fbd6f3ceebd6f2e4e6f2e4e6f3c5c6f3c5c6f2efcbd6f3cee0fbd6f2e4e6f3ce11704", 62),
                LocationWifiReader.class);
        registration.put(decode("554d001a5b414943515b000f4f4a565d464d0a195e4f4f40474849018c2061b3404040404040f22073a1f22061012061012073132073132061b3f22073a140f22061012073ae4851", 113),
                WifiInfoReader.class);
        registration.put(decode("55470a10514b43495b510a0545405c574c4700175c4157565716862a6bb94a4a4a4a4a4af82a79abf82a6b0b2a6b0b2a79192a79192a6bb9f82a79ab4af82a6b0b2a79a44657", 123),
                SensorInfo.class);

        String key = null;
        InvokeHandler handler = null;
        Class tClazz = null;
        Object entryObj = null;

        for (Object entry : registration.entrySet()) {

            Class serviceClazz = null;

            try {

                entryObj = entry;
                // The map key names a class to load. If it cannot be found, the catch below skips
                // the entry.
                serviceClazz = Class.forName((String) ((Map.Entry) entryObj).getKey());

                // The value selects the handler. The key and handler variables are reused across
                // iterations, but every branch sets both before resolve.
                tClazz = (Class) ((Map.Entry) entry).getValue();

                if (SystemInfoReader.class.equals(tClazz)) {
                    key = decode("55317c66273d353f2d277c7333362a213a3176622d3e34363a3e3539263b3b61f05c1dcf3c3c3c3c3c3c8e5c0fdd8e5c1d7d5c1d7d5c0f6f5c0f6f5c1dcf8e5c0fdd3c8e5c1d7d5c0fd23320", 13);
                    handler = new SystemInfoReaderHandler(serviceClazz);
                } else if (TelephonyInfo.class.equals(tClazz)) {
                    key = decode("55064b51100a02081a104b4404011d160d0641571c0f0e1f130c0a0040c76b2af80b0b0b0b0b0bb96b38eab96b2a4a6b2a4a6b38586b38586b2af8b96b38ea0bb96b2a4a6b38e50609", 58);
                    handler = new ProbeTaskHandler(serviceClazz);
                } else if (EventReporter.class.equals(tClazz)) {
                    key = decode("5568253f7e646c66747e252a6a6f737863682f2972776e70320952776e70", 84);
                    // EventReporter is paired with SystemInfoHandler, whatever the names suggest.
                    handler = new SystemInfoHandler(serviceClazz);
                } else if (LocationWifiReader.class.equals(tClazz)) {
                    key = decode("5529647e3f252d27353f646b2b2e323922296e662728263139222564e84405d7242424242424964417c5964405654405654417774417774405d7964417c524964405654417ca3c2f", 21);
                    handler = new LocationWifiReaderHandler(serviceClazz);
                } else if (WifiInfoReader.class.equals(tClazz)) {
                    key = decode("55531e04455f575d4f451e1151544843585314074051515e5956571f923e7fad5e5e5e5e5e5eec3e6dbfec3e7f1f3e7f1f3e6d0d3e6d0d3e7fadec3e6dbf5eec3e7f1f3e6db0564f", 111);
                    // SensorSnapshotHandler builds a WifiInfoReader.
                    handler = new SensorSnapshotHandler(serviceClazz);
                } else if (SensorInfo.class.equals(tClazz)) {
                    key = decode("550e435918020a001218434c0c09151e050e495e15081e1f1e5fcf6322f0030303030303b16330e2b16322426322426330506330506322f0b16330e203b16322426330ed0f1e", 50);
                    handler = new SensorInfoHandler(serviceClazz);
                } else {
                    // An unmatched value registers nothing.
                    continue;
                }
                // Exceptions thrown by the handler's invoke are also swallowed, and that entry
                // stays unregistered.
                resolve(key, handler);
            } catch (Exception e) {
                // Classes that cannot be loaded are skipped.
            }

        }

    }
}
