package cn.zenbedex.android.core.crypto;

import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SM4 (ECB, PKCS#7 padding) for the collection config the server pushes, through BouncyCastle.
 */
public final class SM4 {

    private SM4() {
    }

    /** Decrypts Base64 cipher text with a 16-byte key; null when it cannot. */
    public static String decode(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS7Padding", new BouncyCastleProvider());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "SM4"));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
        } catch (Throwable t) {
            return null;
        }
    }
}
