/*
 * Encodes and decodes strings by XOR against a key derived from the hex digest of KEY, with Base64
 * as the outer layer. digestHex hashes with the MessageDigest algorithm named by KEY. xorEncode
 * XORs the input bytes with that digest string's bytes and Base64-encodes the result. xorDecode
 * Base64-decodes and applies the same XOR, which undoes the encoding XOR.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringCodec {
    public final static String KEY = "";

    /**
     * Returns null when the named digest algorithm is not available; bytes below 0x10 get KEY
     * prepended to their single hex digit.
     */
    public static String digestHex(String string) {
        String empty = KEY;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(empty);
            digest.update(string.getBytes());

            byte[] hash = digest.digest();
            StringBuffer hexStr = new StringBuffer(empty);
            for (int i = 0; i < hash.length; i++) {
                if ((0xff & hash[i]) < 0x10) {
                    hexStr.append(empty + Integer.toHexString(0xFF & hash[i]));
                } else {
                    hexStr.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
            return hexStr.toString();
        } catch (NoSuchAlgorithmException e) {

        }
        return null;
    }

    public static String xorEncode(String xorStr) {
        String pwd = digestHex(KEY);
        byte[] str = xorStr.getBytes();
        byte[] key = pwd.getBytes();
        int t = 0;
        int len2 = key.length;
        byte[] res = new byte[str.length];
        int len1 = str.length;
        // The key repeats cyclically: with a 3-byte key, input bytes 0 to 4 use key bytes 0, 1, 2,
        // 0, 1.
        for (int i = 0; i < len1; i++) {
            if (t >= len2) {
                t = 0;
            }
            res[i] = (byte) (str[i] ^ key[t]);
            t++;
        }
        try {
            return new String(Base64.encode(res, Base64.DEFAULT), "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        return KEY;
    }

    public static String xorDecode(String xorStr) {
        String result = null;
        try {
            String pwd = digestHex(KEY);
            // Any failure here, including a null digest or malformed Base64, is caught and makes
            // the method return null.
            String str = new String(Base64.decode(xorStr, Base64.DEFAULT), "utf-8");
            byte[] test = str.getBytes();
            byte[] key = pwd.getBytes();
            int t = 0;
            int len2 = key.length;
            byte[] res = new byte[test.length];
            int len1 = test.length;
            for (int i = 0; i < len1; i++) {
                if (t >= len2) {
                    t = 0;
                }
                res[i] = (byte) (test[i] ^ key[t]);
                t++;
            }
            result = new String(res);
        } catch (Throwable e) {
        }
        return result;
    }

}
