package cn.zenbedex.android.readphone.permission;

import android.content.Context;
import android.os.Build;

public final class PermissionChecker {
  static {
    // Both results are discarded; these calls only run once, at class load.
    decode("4d1b1e020912195e4a01030b100e140e1215547b16141202141808181a0715020e0717181601091215", 116);
    decode("4d5b5e424952591e0a41434b504e544e5255143b5654524254584d5b535f4e4757585641495255", 52);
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
      byte mask = (byte) (key ^ 0x60);
      bytes[0] ^= 0x2c;
      byte previous = bytes[0];
      for (int i = 1; i < length; i++) {
        // Each byte depends on the previous decoded byte, so decoding must go in order from the
        // first.
        bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
        previous = bytes[i];
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure, including a bad charset, gives an empty string instead of throwing.
      return "";
    }
  }

  public static boolean isAtLeastM(int sdkInt) {
    return Build.VERSION.SDK_INT >= 23;
  }

  public static boolean hasPermission(Context context) {
    // Zero is the granted result; the check uses this process's own pid and uid.
    return (context.checkPermission(decode("4d494c505b404b0c18535159425c465c4047063a5142435d495e41474d5c4a41535357", 38),
        android.os.Process.myPid(), android.os.Process.myUid()) == 0);
  }
}
