/*
 * Performs symmetric encryption and decryption through a javax.crypto Cipher, taking the
 * algorithm, transformation and charset names from the private decode routine at runtime. The
 * String decrypt takes Base64 ciphertext and returns text. The byte-array encrypt and decrypt
 * exchange ciphertext as hex text through CoreUtils, so decrypt(byte[]) expects what
 * encrypt(byte[]) returns. Null or empty inputs give null.
 */
package cn.zenbedex.android.core.crypto;

import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.android.security.CoreUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    static {
        decode("503a29702e", 4);
        decode("647f6d", 68);
    }

    /**
     * Decodes an obfuscated hex string; returns an empty string on failure.
     */
    private static String decode(String hex, int seed) {
        try {
            // Each pair of lowercase hex characters becomes one byte, for example "ab" gives 0xab,
            // so an odd trailing character is dropped.
            byte bytes[] = new byte[hex.length() / 2];
            char bytesStr[] = hex.toCharArray();
            for (int counter = 0; counter < bytes.length; counter++) {
                bytes[counter] =
                        (byte) (("0123456789abcdef".indexOf(bytesStr[(counter << 1)]) << 4)
                                | "0123456789abcdef".indexOf(bytesStr[(counter << 1) + 1]));
            }
            // For example, seed 4 gives the key byte 4 ^ 0x3f = 0x3b.
            byte cp = (byte) (seed ^ 0x3f);
            // Empty input fails here with an index exception, which the catch turns into an empty
            // string.
            bytes[0] ^= 0x25;
            byte p = bytes[0];
            for (int counter = 1; counter < bytes.length; counter++) {
                // Each byte is XORed with the already decoded previous byte and the key byte, so
                // the loop must run left to right.
                bytes[counter] = (byte) ((bytes[counter] ^ p) ^ cp);
                p = bytes[counter];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String data, String key) throws Exception {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return null;
        }

        // Malformed Base64 throws and reaches the caller, because this method does not catch.
        byte[] baseData = Base64.decode(data, Base64.DEFAULT);
        byte[] baseKey = key.getBytes(decode("5050431a44", 110));

        if (baseData == null || baseKey == null) {
            return null;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(baseKey, decode("645b49", 96));
        Cipher cipher = Cipher.getInstance(decode("6442503a2c40472b395d4e5620237743464b414f", 121));
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        baseData = cipher.doFinal(baseData);
        return new String(baseData, decode("50786b326c", 70));
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, decode("642f3d", 20));
            Cipher cipher = Cipher.getInstance(decode("640d1f75630f0864761201196f6c380c09040e00", 54));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // The output is hex text in bytes, twice the cipher length, and any failure, such as a
            // bad key length, yields null.
            return CoreUtils.bytesToHex(cipher.doFinal(data)).getBytes(decode("504d5e0759", 115));
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        if (data == null || key == null) {
            return null;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, decode("645e4c", 101));
        Cipher cipher = Cipher.getInstance(decode("6436244e5834335f4d293a2254570337323f353b", 13));
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        // Reverses encrypt by turning the bytes into hex text and then into raw ciphertext, but
        // unlike encrypt, errors propagate.
        return cipher.doFinal(CoreUtils.hexToBytes(new String(data, decode("500c1f4618", 50))));
    }
}
