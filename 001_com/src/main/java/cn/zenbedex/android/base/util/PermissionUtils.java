package cn.zenbedex.android.base.util;

import android.content.Context;
import android.os.Build;
import android.os.Process;

public final class PermissionUtils {

  static {
    decode("6103061a110a014652191b1308160c160a0d4c630e0c0a1a0c001000021f0d1a161f0f000e19110a0d", 96);
    decode("6143465a514a410612595b5348564c564a4d0c234e4c4a5a4c405d475d4f54515558404b59595d", 32);
    decode("61494c505b404b0c18535159425c465c40470621415c57515a4d57", 42);
    decode("636a642529696c707b606b2c38737179627c667c6067260f64776d70617b61736b666f677d78776665",
        10);
    decode("6125203c372c2760743f3d352e302a302c2b6a43283b21213f383232", 70);
    decode("6174716d667d7631256e6c647f617b617d7a3b1775626b6a607b6067", 23);
    decode("6126233f342f2463773c3e362d3329332f2869462b292f3f292530262e22333a2a252b3c342f28", 69);
    decode("616a6f737863682f3b70727a617f657f6364250a6765637365696d7b6a6a736962707074", 9);
  }
  
  /**
   * Hex pairs become bytes. Each byte after the first is XORed with the previous decoded byte and
   * with key ^ 0x6C, so the first byte passes through unchanged. An odd trailing character is
   * dropped, and any failure returns "".
   */
  private static String decode(String text, int key) {
    try {
      int i = text.length() / 2;
      char[] chars = text.toCharArray();
      byte[] bytes = new byte[i];
      int j = 0;
      while (j < i) {
        int k = j * 2;
        int m = ("0123456789abcdef".indexOf(chars[k]) << 4) | "0123456789abcdef".indexOf(chars[(k + 1)]);
        bytes[j] = ((byte)m);
        j++;
      }
      byte b = (byte)(key ^ 0x6C);
      byte b2 = bytes[0];
      j = 1;
      while (j < i) {
        // The chain uses the previous byte after it was decoded, so bytes must be processed in
        // order from index 1.
        bytes[j] = ((byte)(b2 ^ bytes[j] ^ b));
        b2 = bytes[j];
        j += 1;
      }
      text = new String(bytes, "UTF-8");
      return text;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Always false, whatever level is passed.
   */
  public static boolean isAvailable(int level) {
    return false;
  }
  
  /**
   * 是否有权限判断
   */
  public static boolean hasPermission(Context context) {
    return hasPermission(context, decode("61686d717a616a2d39727078637d677d6166271b7063627c687f60666c7d6b60727276", 11));
  }
  
  public static boolean hasPermission(Context context, String permission) {
      // 0 is PackageManager.PERMISSION_GRANTED. The check runs against this process's own pid and
      // uid.
      return context.checkPermission(permission, Process.myPid(), Process.myUid()) == 0;
  }
  
  /**
   * Check多个权限（只检查前两个）
   */
  public static boolean hasPermissions(Context context, String... permissions) {
      // Only the first two entries are checked. Fewer than two throws
      // ArrayIndexOutOfBoundsException, and any entries past the second are ignored.
      int i = 0;
      while (i < 2) {
          if (context.checkPermission(permissions[i], Process.myPid(), Process.myUid()) != 0) {
              return false;
          }
          i++;
      }
      return true;
  }
  
  /**
   * 是否支持SDK版本<br/>
   * 返回true，当前的版本不低于传入的版本
   */
  public static boolean isSdkAtLeast(int version) {
      // Inclusive: passing the running version returns true.
      return Build.VERSION.SDK_INT >= version;
  }
}
