/*
 * Declares native entry points for signing, encrypting, decrypting, decoding and token parsing,
 * and a Java helper that fills KeyGenerator's static fields.
 */
package com.km.encryption.api;

import android.content.Context;

import com.km.encryption.generator.KeyGenerator;

public class Security {
    public static native void init();
    public static native String sign(final byte[] data);
    public static native String encrypt(final String data , final String key);
    public static native String decrypt(final String data , final String key);
    public static native byte[] decode(final String data);
    public static native SecurityEntity token(final String data);

    /**
     * Call before KeyGenerator.getSourceDir or getKey; until then those static fields stay null.
     */
    public static void configureKeyGenerator(final Context context , final String key){
        KeyGenerator.assetManager = context.getAssets();
        KeyGenerator.key = key;
        KeyGenerator.context = context;
    }
}
