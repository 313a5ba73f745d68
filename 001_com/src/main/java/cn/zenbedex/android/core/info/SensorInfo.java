package cn.zenbedex.android.core.info;

import android.hardware.SensorManager;

import java.util.List;

/**
 * Each getter calls a method on the wrapped class by reflection, using a name produced by decode.
 * A non-String result throws ClassCastException.
 */
public class SensorInfo extends ReflectiveCaller {

    static {
        // The result is discarded. decode catches every exception and returns an empty string, so
        // class initialization cannot fail here.
        decode("734508125349414b5953080747425e554e4502155e4355545514842869bb484848484848fa287ba9fa286909286909287b1b287b1b2869bbfa287ba948fa286909287ba64455",
                60);
    }

    public SensorInfo(Class clazz) {
        super(clazz);
        decode("63372f667e362b3d3c3d", 84);
        decode("7369243e7f656d67757f242b6b6e727962692e39726f79787938a8044597646464646464d6045785d6044525044525045737045737044597d604578564d604452504578a6879",
                16);
    }

    // Decodes a hex string whose bytes are XOR-chained with the previous byte and a key-derived mask.
    private static String decode(String hex, int key) {
        try {
            // An odd trailing hex digit is dropped. An empty string throws on bytes[0], which
            // falls to the catch below.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // The mask comes from the key. For example, key 60 gives 0x3C ^ 0x74 = 0x48. The first
            // byte is never masked, only XORed with 0x10.
            byte mask = (byte) (key ^ 0x74);
            bytes[0] ^= 0x10;
            byte previous = bytes[0];
            for (int index = 1; index < length; index++) {
                // Each byte depends on the byte decoded before it, so the loop must run forward,
                // and one bad byte corrupts every byte after it.
                bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                previous = bytes[index];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final String getVendor() {
        Object value = this.invoke(decode("7e4a", 102));

        String result;
        // A null reflective result is replaced with a decoded fallback, so this getter never
        // returns null.
        if (value == null) {
            result = decode("4b45", 55);
        } else {
            result = (String) value;
        }

        return result;
    }

    public final void unregisterListener(SensorManager manager) {
        // The manager is the single argument to the reflective call.
        invoke(decode("7e08", 35), new Object[]{manager});
    }

    public final String getVersion() {
        Object value = invoke(decode("7e7f", 86));

        String result;
        if (value == null) {
            result = decode("4b4c", 62);
        } else {
            result = (String) value;
        }

        return result;
    }

    public final List getSensorList(SensorManager manager) {
        return (List) invoke(decode("7e03", 46), new Object[]{manager});
    }

    public final String getResolution() {
        Object value = invoke(decode("7e77", 88));

        String result;
        if (value == null) {
            result = decode("4b6a", 24);
        } else {
            result = (String) value;
        }

        return result;
    }

    public final void registerListener(SensorManager manager) {
        invoke(decode("7e0a", 32), new Object[]{manager});
    }

    public final String getName() {
        Object value = invoke(decode("7e03", 45));

        String result;
        if (value == null) {
            result = decode("4b64", 22);
        } else {
            result = (String) value;
        }

        return result;
    }

    public final String getType() {
        Object value = invoke(decode("7e36", 30));

        String result;
        if (value == null) {
            result = decode("4b19", 107);
        } else {
            result = (String) value;
        }

        return result;
    }
}
