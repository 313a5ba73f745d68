package cn.zenbedex.android.core.probe;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Holds a static table of rules, each pairing a class name, method name and parameter types with
 * an id. Instances collect which rule ids were hit under each key and render them as JSON.
 */
public final class ProbeRule {
    /**
     * Filled once by the static initializer and only read afterwards. List order matters because
     * match returns the first rule that fits.
     */
    private static List rules = new ArrayList();
    /**
     * Maps each key to a Set of Integer rule ids, so repeated hits of the same rule under one key
     * collapse to one entry.
     */
    private Map hits = new HashMap();
    private int id;
    private String className;
    private String methodName;
    private Class[] paramTypes;

    /**
     * Creates an empty hit recorder; its rule fields stay at their defaults (id 0, null names) and
     * are never used.
     */
    public ProbeRule() {
    }

    /**
     * Builds table entries only; the id is what match reports, so keep each id tied to its entry
     * if the list is reordered.
     */
    private ProbeRule(int id, String className, String methodName, Class[] paramTypes) {
        this.id = id;
        this.className = className;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    static {
        rules.add(new ProbeRule(0, Settings.System.class.getName(), decode("017f6c5a5a7b667a74", 30), new Class[]{ContentResolver.class, String.class}));
        rules.add(new ProbeRule(1, SharedPreferences.Editor.class.getName(), decode("1624200606273a2628", 66), new Class[]{String.class, String.class}));
        rules.add(new ProbeRule(3, TelephonyManager.class.getName(), decode("0172615756676160616b7b77674b5d", 19), new Class[0]));
        rules.add(new ProbeRule(4, TelephonyManager.class.getName(), decode("0144577e63414d12397d5e494151", 37), new Class[0]));
        rules.add(new ProbeRule(5, TelephonyManager.class.getName(), decode("0161725342707c69654f4e", 0), new Class[0]));
        rules.add(new ProbeRule(6, TelephonyManager.class.getName(), decode("015744776c535f537d795d50776e4d5a5242", 54), new Class[0]));
        rules.add(new ProbeRule(7, TelephonyManager.class.getName(), decode("0160734558665c5475796a6f40597a6d6575", 1), new Class[0]));
        rules.add(new ProbeRule(8, TelephonyManager.class.getName(), decode("012c3f14053f2d363337060234353428251e1432", 77), new Class[0]));
        rules.add(new ProbeRule(9, TelephonyManager.class.getName(), decode("014b587362584a5154506d765c5e5a5c525475664541", 42), new Class[0]));
        rules.add(new ProbeRule(10, TelephonyManager.class.getName(), decode("016172445967415c76747076787e5f4c6f6b", 0), new Class[0]));
        rules.add(new ProbeRule(11, TelephonyManager.class.getName(), decode("010013263a050309332f0b17", 97), new Class[0]));
        rules.add(new ProbeRule(12, TelephonyManager.class.getName(), decode("015e4d66774d5f44414563715549", 63), new Class[0]));
        rules.add(new ProbeRule(13, TelephonyManager.class.getName(), decode("01150620311e1737341b15020a1116", 116), new Class[0]));
        rules.add(new ProbeRule(14, TelephonyManager.class.getName(), decode("01283b1a0b3935202c1c162338293c393d19193d2b302c2b", 73), new Class[0]));
        rules.add(new ProbeRule(15, WifiInfo.class.getName(), decode("0164775f4a6444436670717066", 5), new Class[0]));
        rules.add(new ProbeRule(16, WifiInfo.class.getName(), decode("016c7f53575f4b6e7879786e", 13), new Class[0]));
        rules.add(new ProbeRule(17, WifiInfo.class.getName(), decode("01594a7c5b4156", 56), new Class[0]));
        rules.add(new ProbeRule(18, WifiInfo.class.getName(), decode("0157446344554f58", 54), new Class[0]));
        rules.add(new ProbeRule(19, WifiManager.class.getName(), decode("015c4f69725f5e55584943585f79795657", 61), new Class[0]));
        rules.add(new ProbeRule(20, WifiManager.class.getName(), decode("010b183925021a302e0100", 106), new Class[0]));
        rules.add(new ProbeRule(21, WifiManager.class.getName(), decode("010417213604093a3110001f1e01", 101), new Class[0]));
        rules.add(new ProbeRule(22, NetworkInterface.class.getName(), decode("017d6e45546e7c6762665d58656e686b787d7969", 28), new Class[0]));
        rules.add(new ProbeRule(23, Proxy.class.getName(), decode("01392a071c273c", 88), new Class[]{Context.class}));
        rules.add(new ProbeRule(24, Proxy.class.getName(), decode("017261544f6d76", 19), new Class[]{Context.class}));
        rules.add(new ProbeRule(25, System.class.getName(), decode("016f7c494f7072787a6b60", 14), new Class[]{String.class}));
        rules.add(new ProbeRule(26, PackageManager.class.getName(), decode("01392a061c263c2e363b322c190a3933313d3910143733", 88), new Class[]{String.class}));
        rules.add(new ProbeRule(27, PackageManager.class.getName(), decode("01796a5f4a7973717d79575c7372", 24), new Class[]{String.class, Integer.TYPE}));
        rules.add(new ProbeRule(28, PackageManager.class.getName(), decode("01283b170d372d3f272a232b1e1b2822202c283c", 73), new Class[]{Integer.TYPE}));
        rules.add(new ProbeRule(29, File.class.getName(), decode("013f2c081e2c213e243c2c080c2821", 94), new Class[0]));
        rules.add(new ProbeRule(30, ActivityManager.class.getName(), decode("01332017162a313636380204232929", 82), new Class[]{Integer.TYPE}));
        rules.add(new ProbeRule(31, ComponentName.class.getName(), decode("0114073227141e1c10143d391a1e", 117), new Class[0]));
        rules.add(new ProbeRule(32, Modifier.class.getName(), decode("0f1730221810121e", 110), new Class[]{Integer.TYPE}));
        rules.add(new ProbeRule(33, Debug.class.getName(), decode("0f2b0610362623313326001d30313a37262030", 82), new Class[0]));
        rules.add(new ProbeRule(34, android.os.Process.class.getName(), decode("0b231e0e3a", 84), new Class[0]));
        rules.add(new ProbeRule(35, TimeZone.class.getName(), decode("01786b5c496c42537a6f6c6b", 25), new Class[0]));
        rules.add(new ProbeRule(36, TimeZone.class.getName(), decode("010a19381f0f0f3a1f170f011c", 107), new Class[0]));
        rules.add(new ProbeRule(37, Locale.class.getName(), decode("0155466f7a585e45435155", 52), new Class[0]));
        rules.add(new ProbeRule(38, Intent.class.getName(), decode("0142517d675a514b5a", 35), new Class[]{String.class}));
        // From API 28 on, the three rules below are never added, so match can never return 39, 2
        // or 63 on those devices.
        if (Build.VERSION.SDK_INT < 28) {
            rules.add(new ProbeRule(39, Intent.class.getName(), decode("011a092925141e0b", 123), new Class[]{String.class}));
            // The class name here comes from decode instead of a class literal, so this table
            // never loads that class itself.
            rules.add(new ProbeRule(2, decode("07707569627972353e6322025575786e77425d62606a6879627369", 28), decode("01786b", 25), new Class[]{String.class, String.class}));
            rules.add(new ProbeRule(63, decode("076a6f737863682f247938184f6f62746d5847787a707263786973", 6), decode("012635", 71), new Class[]{String.class}));
        }

        rules.add(new ProbeRule(40, Intent.class.getName(), decode("01584b6c775a59535e557167565c49", 57), new Class[]{String.class, Boolean.TYPE}));
        rules.add(new ProbeRule(41, Intent.class.getName(), decode("014f5c7b76405c6d70414b5e", 46), new Class[]{String.class, Byte.TYPE}));
        rules.add(new ProbeRule(42, Intent.class.getName(), decode("015e4d7b675b415a6d61505a4f", 63), new Class[]{String.class, Short.TYPE}));
        rules.add(new ProbeRule(43, Intent.class.getName(), decode("017467415d7f65414b7a7065", 21), new Class[]{String.class, Character.TYPE}));
        rules.add(new ProbeRule(44, Intent.class.getName(), decode("0112012d370a212d1c1603", 115), new Class[]{String.class, Integer.TYPE}));
        rules.add(new ProbeRule(45, Intent.class.getName(), decode("01091a33280a022936070d18", 104), new Class[]{String.class, Long.TYPE}));
        rules.add(new ProbeRule(46, Intent.class.getName(), decode("017d6e4d557c716a4e4273796c", 28), new Class[]{String.class, Float.TYPE}));
        rules.add(new ProbeRule(47, Intent.class.getName(), decode("015e4d6c77464b52557c61505a4f", 63), new Class[]{String.class, Double.TYPE}));
        rules.add(new ProbeRule(48, Intent.class.getName(), decode("0122310707263b2729021d2c2633", 67), new Class[]{String.class}));
        rules.add(new ProbeRule(49, Display.class.getName(), decode("016d7e4c51627f73", 12), new Class[0]));
        rules.add(new ProbeRule(50, Display.class.getName(), decode("0122311c0d2c2e2f3c", 67), new Class[0]));
        rules.add(new ProbeRule(51, BluetoothAdapter.class.getName(), decode("01504367775244454452", 49), new Class[0]));
        rules.add(new ProbeRule(52, Settings.Secure.class.getName(), decode("01190a3c3c1d001c12", 120), new Class[]{ContentResolver.class, String.class}));
        rules.add(new ProbeRule(53, ActivityManager.class.getName(), decode("0156456d7c5c56495f64735c5d", 55), new Class[]{ActivityManager.MemoryInfo.class}));
        rules.add(new ProbeRule(54, StatFs.class.getName(), decode("015340677f525d59696b424e", 50), new Class[0]));
        rules.add(new ProbeRule(55, StatFs.class.getName(), decode("0175664159747b7f4f4d64685e54767e", 20), new Class[0]));
        rules.add(new ProbeRule(56, StatFs.class.getName(), decode("016271564e636c68484c7a7b7a", 3), new Class[0]));
        rules.add(new ProbeRule(57, StatFs.class.getName(), decode("015b486f775a55517175434243617a5850", 58), new Class[0]));
        rules.add(new ProbeRule(58, StatFs.class.getName(), decode("01495a7e7c5c434e464845426c6548474353", 40), new Class[0]));
        rules.add(new ProbeRule(59, StatFs.class.getName(), decode("015d4e6a6848575a525c515678715c535747607c5e56", 60), new Class[0]));
        rules.add(new ProbeRule(60, Location.class.getName(), decode("0167745d48707878647464", 6), new Class[0]));
        rules.add(new ProbeRule(61, Location.class.getName(), decode("012d3e170c2e2621322e3e2e", 76), new Class[0]));
        rules.add(new ProbeRule(62, InetAddress.class.getName(), decode("0f1035290a1518090802202f0a1c1d1c0a", 105), new Class[0]));
        rules.add(new ProbeRule(64, LocationManager.class.getName(), decode("017b6841546b7e465c7861605b5a757b6c647f78", 26), new Class[]{String.class}));
        rules.add(new ProbeRule(65, Camera.class.getName(), decode("155453666055515d4e5061735f4e434555", 33), new Class[]{SurfaceTexture.class}));
        rules.add(new ProbeRule(66, Camera.class.getName(), decode("15585f6a6c595d51425c7a6c434e404d4c467270535264795d4e4d59", 45), new Class[]{Camera.PreviewCallback.class}));
        rules.add(new ProbeRule(67, Camera.class.getName(), decode("07171235301f121c11101a3b2501121105", 113), new Class[]{byte[].class}));
        rules.add(new ProbeRule(68, Camera.class.getName(), decode("15080f3a3c090d01120c2a3c131e101d1c16", 125), new Class[]{Camera.PreviewCallback.class}));
        rules.add(new ProbeRule(69, Camera.class.getName(), decode("154c4b617b516c615d417e784d494556486e78575a54595852", 57), new Class[]{Camera.PreviewCallback.class}));
        rules.add(new ProbeRule(70, Camera.class.getName(), decode("1246595d666a5944525444", 48), new Class[]{Camera.ShutterCallback.class}));
        rules.add(new ProbeRule(71, Camera.class.getName(), decode("157062647153556064687b65", 20), new Class[0]));
        rules.add(new ProbeRule(72, Camera.class.getName(), decode("155453666055515d4e50716f58415e4f5a", 33), new Class[]{SurfaceHolder.class}));
        rules.add(new ProbeRule(73, CameraManager.class.getName(), decode("09363c22040b25213e3a", 74), new Class[]{String.class, CameraDevice.StateCallback.class, Handler.class}));
        rules.add(new ProbeRule(74, CameraManager.class.getName(), decode("09646e70565977736c68", 24), new Class[]{String.class, Executor.class, CameraDevice.StateCallback.class}));
        rules.add(new ProbeRule(75, CaptureRequest.Builder.class.getName(), decode("074a4f7f7a5c5a4d5e", 44), new Class[]{Surface.class}));
        rules.add(new ProbeRule(76, CaptureRequest.Builder.class.getName(), decode("04555e474a", 33), new Class[0]));
    }

    // Returns the id of the first rule whose class, method and parameter list all occur in the signature, or -1.
    public static int match(String signature) {
        // Matching is by substring: the class name and the method name each only need to occur
        // somewhere in the signature. The first qualifying rule wins, so earlier entries shadow
        // later ones.
        Iterator it = rules.iterator();
        while (it.hasNext()) {
            ProbeRule rule = (ProbeRule) it.next();
            if (signature.contains(rule.className) && signature.contains(rule.methodName)) {
                StringBuilder stringBuilder = new StringBuilder();
                Class[] paramTypes = rule.paramTypes;
                // For a rule with no parameters the joined string stays empty, and contains("") is
                // always true. Such a rule matches on class and method alone.
                for (Class name : paramTypes) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(decode("4a", 116));
                    }
                    // Class.getName yields binary names, e.g. "int" for Integer.TYPE, "[B" for
                    // byte[] and "android.hardware.Camera$PreviewCallback" for nested types. The
                    // signature must spell parameters the same way to match.
                    stringBuilder.append(name.getName());
                }
                if (signature.contains(stringBuilder.toString())) {
                    return rule.id;
                }
            }
        }
        // -1 means no rule matched; callers should check for it before passing an id to record.
        return -1;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from the seed.
    private static String decode(String hex, int seed) {
        try {
            // Two hex characters make one byte, e.g. 18 characters give 9 bytes; an odd trailing
            // character is ignored.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index << 1;
                // Only lowercase hex digits are looked up in this alphabet.
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[pos]) << 4 | "0123456789abcdef".indexOf(chars[pos + 1]));
            }
            // The key is truncated to one byte, e.g. seed 30 gives 30 ^ 99 = 125.
            byte key = (byte) (seed ^ 99);
            // The first byte is unmasked with the fixed 102 and never with the key; it then seeds
            // the chain.
            bytes[0] ^= 102;
            byte previous = bytes[0];
            for (int index = 1; index < length; index++) {
                // Each byte is unmasked with the previous plain byte, so decoding must run
                // strictly left to right. Changing one input byte alters every character after it.
                bytes[index] = (byte) (previous ^ bytes[index] ^ key);
                previous = bytes[index];
            }
            // The unmasked bytes are read as UTF-8.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // Any failure is printed and turns into an empty result rather than an exception, so
            // the static initializer always completes.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Empties only this instance's hits; the static rule table is untouched.
     */
    public final void clear() {
        this.hits.clear();
    }

    /**
     * Adds ruleId to the set for key, creating the set on the first hit. hits is a plain HashMap,
     * so concurrent callers need outside locking.
     */
    public final void record(String key, int ruleId) {
        if (this.hits.containsKey(key)) {
            Set set = (Set) this.hits.get(key);
            // Sets are only ever stored non-null below, so this check never drops an id.
            if (set != null) {
                set.add(Integer.valueOf(ruleId));
            }
            return;
        }
        Set hashSet = new HashSet();
        hashSet.add(Integer.valueOf(ruleId));
        this.hits.put(key, hashSet);
    }

    @Override
    public final String toString() {
        // org.json turns each Set into a JSONArray, e.g. {"k":[3,4]}. Neither key order nor id
        // order is fixed.
        return new JSONObject(this.hits).toString();
    }
}
