package com.km.pay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The order a pay call gets is the order JSON in Base64 (as the back end hands it on).
 */
public class PayUtils {

    public static String strDeCode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
