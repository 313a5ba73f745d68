package cn.zenbedex.android.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.deviceinfo.DeviceEnvInfo;
import cn.zenbedex.android.core.info.Refreshable;
import cn.zenbedex.android.core.info.registry.HandlerRegistry;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Static utility. All state lives at class level and is shared by every caller.
 */
public final class SettingsProbe {
    /**
     * Set only after the first full pass in getSetting. reset() clears it, so the next lookup
     * scans again.
     */
    private static boolean initialized;
    private static final HashSet registeredNames = new HashSet();
    public static final String[] GROUP_A = {decode("5a1003253e13121914050f141335351a1b", 0), decode("5a5a496874534b617f5051", 74), decode("5419273d0c0c2f280c000d0a02", 17), decode("5a4d5e684f5542", 93)};
    public static final String[] GROUP_B = {decode("5a283b0e122d2b210c06303130", 56), decode("5a7f6c5a5b6a6c6d6c66767a6a4650", 111), decode("5a180b2a3b0905101c3637", 8), decode("5a2033001b2428240a0e2a2700193a2d2535", 48), decode("5a42517a6b5143585d59686c5a5b5a464b707a5c", 82), decode("5a15062d3c06140f0a0e3328020004020c0a2b381b1f", 5), decode("5a32210a1b2133282d29140f252723252b2d", 34), decode("5a0b182e330d2b361c1e1a1c121435260501", 27), decode("5a5241746857515b617d5945", 66), decode("5a13002b3a0012090c082e3c1804", 3), decode("5a465573624d446467484651594245", 86), decode("5a5b486c7459767f50597c7e5150", 75), decode("5a0615233e003a32131f0c09263f1c0b0313", 22)};
    private static String[] GROUP_C = {decode("5a031027261a010606083234131919", 19)};
    public static final String[] GROUP_D = {decode("5a00133720151f1d11292913011a1f1b20250a0b", 16)};
    public static final String[] GROUP_E = {decode("5a0e1d283d0e04060a0e202b0405", 30), decode("5a180b3e2b1812101c18363d121326201413152f3c1d0a0c", 8)};
    public static final String[] GROUP_F = {decode("5e495f465d5253", 72), decode("7f73444d4c465d46417478584c594c4a", 79)};
    private static String[] PROBE_KEYS = {decode("50303e3a0601313e30272f3433", 32), decode("5c05063d3a0b0f030e0901", 18), decode("4e606167707b414d606b7e7f6c6a7b6670", 98), decode("5c4d48545f444f79744f", 80), decode("5f3b2c25242e352e29020b303523222335", 39), decode("59060400131e1f2c31001902062c350f161b000c", 21)};

    static {
        // Field initializers run in textual order, so every group array already exists when this
        // block runs. Duplicate names collapse in the set.
        register(GROUP_A);
        register(GROUP_B);
        register(GROUP_C);
        register(GROUP_D);
        register(GROUP_E);
        register(GROUP_F);
        register(PROBE_KEYS);
    }

    /**
     * The first call scans the three settings tables and then marks the class initialized. Later
     * calls go straight to native lookup 49 by name. The lock keeps two threads from scanning at
     * once.
     */
    public static synchronized String getSetting(Context context, String name) {
        if (initialized) {
            return (String) invokeOne(name);
        }
        // Tables are visited in HashSet iteration order, not in the order they were added.
        HashSet uris = new HashSet();
        uris.add(Settings.Secure.CONTENT_URI);
        uris.add(Settings.System.CONTENT_URI);
        uris.add(Settings.Global.CONTENT_URI);
        Iterator it = uris.iterator();
        // Holds names already seen with a non-empty value. A key found in one table is skipped in
        // the tables that follow.
        HashSet queried = new HashSet();
        // Hands every non-empty entry of the probed keys to the native layer, once until reset()
        while (it.hasNext()) {
            Uri uri = (Uri) it.next();
            Cursor cursor = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                // The bound of 6 matches the length of PROBE_KEYS. A shorter array would throw and
                // abandon the rest of this table.
                for (int i = 0; i < 6; i++) {
                    String key = PROBE_KEYS[i];
                    if (!queried.contains(key)) {
                        // One query per key per table, with the key as the only selection
                        // argument.
                        cursor = resolver.query(uri, new String[]{decode("535f5c58", 66), decode("4b0d17030a", 8)}, decode("537e7d79346c6c6e", 99), new String[]{key}, null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String entryName = cursor.getString(cursor.getColumnIndex(decode("53282b2f", 53)));
                                String entryValue = cursor.getString(cursor.getColumnIndex(decode("4b756f7b72", 112)));
                                // An empty value is not recorded, so the same key is tried again
                                // in the next table.
                                if (!TextUtils.isEmpty(entryValue)) {
                                    queried.add(entryName);
                                    if (!TextUtils.isEmpty(entryName) && entryValue != null) {
                                        Object result = HelperJNI.P₣P₱₣₱₱P₱P(48, new Object[]{entryName, entryValue});
                                        if (result != null) {
                                            ((Boolean) result).booleanValue();
                                        }
                                    }
                                }
                            }
                            cursor.close();
                        }
                    }
                }
            } catch (Throwable th) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                    }
                }
            }
        }
        // Set even when every query failed, so the scan is not repeated until reset().
        initialized = true;
        return (String) invokeOne(name);
    }

    /**
     * The name must equal an entry of the group exactly. Otherwise, including for a null name, the
     * result is null and native code is not touched.
     */
    private static Object invokeIfRegistered(String[] group, String name, InvokeHandler handler) {
        boolean isWhitelisted = false;
        int i = 0;
        while (true) {
            if (i >= group.length) {
                break;
            } else if (group[i].equals(name)) {
                isWhitelisted = true;
                break;
            } else {
                i++;
            }
        }
        if (!isWhitelisted) {
            return null;
        }
        // Only the first public method is passed on by name. Class.getMethods returns methods in
        // no particular order.
        Method[] methods = InvokeHandler.class.getMethods();
        if (methods.length > 0 && !TextUtils.isEmpty(name) && handler != null) {
            Object result = HelperJNI.P₣P₱₣₱₱P₱P(43, new Object[]{name, handler, InvokeHandler.class, methods[0].getName()});
            if (result == null) {
                return null;
            }
            return result;
        }
        return null;
    }

    /**
     * A null or empty name gives null without calling into native code.
     */
    private static Object invokeOne(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Object result = HelperJNI.P₣P₱₣₱₱P₱P(49, new Object[]{name});
        if (result == null) {
            return null;
        }
        return result;
    }

    public static Object invokeA(String name, InvokeHandler handler) {
        return invokeIfRegistered(GROUP_A, name, handler);
    }

    /**
     * Falls back only on null. An empty string is returned unchanged.
     */
    public static String getSetting(Context context, String name, String defaultValue) {
        String value = getSetting(context, name);
        return value == null ? defaultValue : value;
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    private static String decode(String s, int key) {
        try {
            // With an odd-length input, the last character is ignored.
            int len = s.length() / 2;
            char[] ca = s.toCharArray();
            byte[] bs = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(ca[pos]) << 4;
                bs[i] = (byte) ("0123456789abcdef".indexOf(ca[pos + 1]) | high);
            }
            // Key 74 gives km 74 ^ 18 = 88. Each later byte depends on the decoded byte before it,
            // so bytes must be processed in order.
            byte km = (byte) (key ^ 18);
            bs[0] = (byte) (bs[0] ^ 61);
            byte t = bs[0];
            for (int i3 = 1; i3 < len; i3++) {
                bs[i3] = (byte) (t ^ bs[i3] ^ km);
                t = bs[i3];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Clears native state first, then drops the initialized flag, the DeviceEnvInfo cache and
     * every registered Refreshable. Unlike getSetting, this method is not synchronized.
     */
    public static void reset() {
        HelperJNI.P₣P₱₣₱₱P₱P(44, null);
        initialized = false;
        DeviceEnvInfo.clearNetworkInterfaceInfo();
        List<Refreshable> handlers = HandlerRegistry.all();
        if (handlers != null) {
            for (Refreshable handler : handlers) {
                handler.refresh();
            }
        }
    }

    private static void register(String[] names) {
        for (int i = 0; i < names.length; i++) {
            registeredNames.add(names[i]);
        }
    }

    public static Object invokeE(String name, InvokeHandler handler) {
        return invokeIfRegistered(GROUP_E, name, handler);
    }

    public static Object invokeB(String name, InvokeHandler handler) {
        return invokeIfRegistered(GROUP_B, name, handler);
    }

    public static Object invokeD(String name, InvokeHandler handler) {
        return invokeIfRegistered(GROUP_D, name, handler);
    }

    public static Object invokeF(String name, InvokeHandler handler) {
        return invokeIfRegistered(GROUP_F, name, handler);
    }
}
