package cn.zenbedex.android.shell.util;

import android.content.Context;

import cn.zenbedex.android.core.FileNames.ApkFileHelper;
import cn.zenbedex.android.security.util.PrefsStore;

public final class DeviceInfoHelper {
  public static String getDeviceInfo(Context context) {
    // A null context returns null without reading preferences.
    if (context == null)
      return null; 
    // The result of this call is not used; the value returned comes from preferences.
    ApkFileHelper.syncNames(context, decode("77555e5949454147494948", 96));
    return getPref(context, ApkFileHelper.buildName(decode("5720797e3f353c3b2a69743d792e", 21)));
  }
  
  public static String readValue(Context context, String key) {
    // The key is used as given, with no getKey mapping; an empty stored value comes back as null.
    return getPref(context, key);
  }

  // Decodes a hex string obfuscated with a chained XOR.
  private static String decode(String encoded, int key) {
    try {
      int length = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[length];
      for (int i = 0; i < length; i++) {
        int pos = i << 1;
        int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
        bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
      }
      byte mask = (byte) (key ^ 0x25);
      bytes[0] ^= 0x23;
      byte previous = bytes[0];
      for (int i = 1; i < length; i++) {
        bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
        previous = bytes[i];
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
  
  /**
   * Same steps as getDeviceInfo, but with different encoded arguments.
   */
  public static String getDeviceInfoFallback(Context context) {
    if (context == null)
      return null; 
    ApkFileHelper.syncNames(context, decode("77343f3828242026282829", 1));
    return getPref(context, ApkFileHelper.buildName(decode("77747f7868646066686869", 65)));
  }
  
  // An empty stored value counts as missing.
  private static String getPref(Context context, String key) {
    String value = PrefsStore.get(context, key, "");
    return "".equals(value) ? null : value;
  }
}
