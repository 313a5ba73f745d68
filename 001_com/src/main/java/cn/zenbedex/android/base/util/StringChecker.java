package cn.zenbedex.android.base.util;

import android.text.TextUtils;

public final class StringChecker {

  static {
    decode("73447e78737e6f2c0c4463724d5876", 124);
  }
  
  /**
   * Same scheme as the other decoders, but here the first byte is also XORed with 0x27 and the
   * chain key is key ^ 0x9. A string encoded for another class will not decode here.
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
      byte b = (byte)(key ^ 0x9);
      bytes[0] = (byte)(bytes[0] ^ 0x27);
      byte b2 = bytes[0];
      j = 1;
      while (j < i) {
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

  public static boolean containsMarker(String value) {
    // Null or empty input returns false without decoding.
    if (!TextUtils.isEmpty(value)) {
      return value.contains(decode("7352686e6568793a1a5275645b4e60", 106));
    }
    return false;
  }
}
