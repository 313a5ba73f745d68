package com.dalsavel.mobad.util;

/**
 * 参数判空
 */
public class CheckNullableUtils {
    private CheckNullableUtils() {
    }

    /**
     * @throws NullPointerException object 为 null 时，带上 message
     */
    public static void checkNullable(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
