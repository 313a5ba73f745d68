/*
 * Holds three mutable static strings shared process-wide, each starting empty.
 */
package cn.zenbedex.android.security;

public final class ConfigStrings {

    public static String partnerCode = "";
    public static String content = "";
    public static String tdChannel = "";
}
