package cn.zenbedex.android.security;

/**
 * Three shared, writable strings, each empty until some caller assigns it.
 */
public final class ConfigStrings {

    public static String first = "";
    public static String second = "";
    public static String third = "";
}
