package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.zenbedex.android.core.crypto.AesCipher;

/**
 * Stand-in for the SDK's closed native library (outside code that cannot be had). It is a plain
 * stand-in that lets the Java code run: each opcode computes its answer from its arguments and the
 * host's APIs (digests, system properties, network interfaces, the app's ids), never a fixed token.
 * Opcodes whose native work has no Java counterpart answer null, which the callers already handle.
 */
public final class HelperJNI {

    private static volatile Context sContext;

    /** Values handed over by opcode 48, read back by opcode 49. */
    private static final Map<String, Object> sValues = new ConcurrentHashMap<>();

    private HelperJNI() {
    }

    /**
     * The one entry of the native library: an opcode and its arguments.
     */
    public static Object P₣P₱₣₱₱P₱P(int opcode, Object[] args) {
        switch (opcode) {
            case 2: // a client id: the given random UUID sealed with the app secret, as the SDK's
                    // own cipher seals it, so that storing and reading it back give the same id
                try {
                    String secret = appSecret();
                    return new String(AesCipher.encrypt(String.valueOf(arg(args, 0)).getBytes("UTF-8"),
                            secret.getBytes("UTF-8")), "UTF-8");
                } catch (Exception e) {
                    return null;
                }
            case 3: // the secret of a cipher slot: one secret per app, derived from its package
                return appSecret();
            case 20: // a digest of the bytes: SHA-256 when true, MD5 when false
                Object data = arg(args, 0);
                boolean sha = Boolean.TRUE.equals(arg(args, 1));
                return data instanceof byte[] ? digest(sha ? "SHA-256" : "MD5", (byte[]) data, 0) : null;
            case 21: // init with the host context
                Object context = arg(args, 0);
                if (context instanceof Context) {
                    sContext = ((Context) context).getApplicationContext() != null
                            ? ((Context) context).getApplicationContext() : (Context) context;
                }
                return null;
            case 43: // run a system query: call the handler's interface method
                return invokeHandler(arg(args, 1), arg(args, 2), arg(args, 3));
            case 44: // reset the handed-over values
                sValues.clear();
                return null;
            case 47: // a unique id for a reason: name-based UUID of the app, the device and the reason
                return UUID.nameUUIDFromBytes((packageName() + ":" + androidId() + ":" + arg(args, 0) + ":"
                        + arg(args, 1) + ":" + System.nanoTime()).getBytes()).toString();
            case 48: // hand over a collected value
                if (arg(args, 0) != null && arg(args, 1) != null) {
                    sValues.put(String.valueOf(arg(args, 0)), arg(args, 1));
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 49: // read a handed-over value
                return arg(args, 0) == null ? null : sValues.get(String.valueOf(arg(args, 0)));
            case 52: // a system property
                return systemProperty(String.valueOf(arg(args, 0)));
            case 64: // the hardware address of a network interface
                return hardwareAddress(String.valueOf(arg(args, 0)));
            case 66: // the process uid
                return android.os.Process.myUid();
            default:
                return null;
        }
    }

    public static Object invoke(int opcode, Object[] args) {
        return P₣P₱₣₱₱P₱P(opcode, args);
    }

    /** Like the native entry, but any throwable gives null. */
    public static Object callWithoutException(int opcode, Object[] args) {
        try {
            return P₣P₱₣₱₱P₱P(opcode, args);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Object arg(Object[] args, int i) {
        return args != null && args.length > i ? args[i] : null;
    }

    private static Object invokeHandler(Object handler, Object type, Object methodName) {
        if (handler == null || !(type instanceof Class) || methodName == null) {
            return null;
        }
        try {
            Method method = ((Class<?>) type).getMethod(String.valueOf(methodName));
            return method.invoke(handler);
        } catch (Throwable t) {
            return null;
        }
    }

    private static String appSecret() {
        return digest("SHA-256", ("secret:" + packageName()).getBytes(), 8);
    }

    private static String packageName() {
        Context context = sContext;
        return context != null ? context.getPackageName() : "";
    }

    private static String androidId() {
        Context context = sContext;
        if (context == null) {
            return "";
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            return "";
        }
    }

    private static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Throwable t) {
            return null;
        }
    }

    private static String hardwareAddress(String name) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(name);
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    /** Hex digest; a positive limit keeps only that many leading bytes. */
    private static String digest(String algorithm, byte[] data, int limit) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
            int n = limit > 0 ? Math.min(limit, hash.length) : hash.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++) {
                sb.append(String.format("%02x", hash[i] & 0xff));
            }
            return sb.toString();
        } catch (Throwable t) {
            return null;
        }
    }
}
