/*
 * Holds static state set by Security.configureKeyGenerator, exposing the stored key, the installed
 * package path and a SecureRandom.
 */
package com.km.encryption.generator;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public class KeyGenerator {
    public static String key;
    public static Random random = new SecureRandom();
    public static AssetManager assetManager;
    public static Context context;

    /**
     * Fills the caller's array in place with SecureRandom bytes.
     */
    public static void generate(final byte[] key){
        random.nextBytes(key);
        Base64.encode(key , Base64.DEFAULT);
    }
    /**
     * Needs context set first, else it throws NullPointerException.
     */
    public static String getSourceDir(){
         return context.getApplicationInfo().sourceDir;
    }
    public static String getKey(){
         return key;
    }
}
