package cn.zenbedex.android.core.info;

import android.net.wifi.WifiInfo;

import cn.zenbedex.android.security.config.FeatureFlags;

public class WifiInfoReader
  extends ReflectiveCaller
{
  static
  {
    decode("5e733e24657f777d6f653e3171746863787334276071717e7976773fb21e5f8d7e7e7e7e7e7ecc1e4d9fcc1e5f3f1e5f3f1e4d2d1e4d2d1e5f8dcc1e4d9f7ecc1e5f3f1e4d90766f", 43);
  }
  
  public WifiInfoReader(Class clazz)
  {
    super(clazz);
    decode("4e293178642031313e393637", 107);
    decode("5e09445e1f050d07151f444b0b0e121902094e5d1a0b0b04030c0d45c86425f7040404040404b66437e5b66425456425456437576437576425f7b66437e504b66425456437ea0c15", 81);
  }
  
  /**
   * Hex pairs to bytes, then chained XOR with constants 0x55 and 0x3d.
   */
  private static String decode(String encoded, int key)
  {
    try
    {
      int i = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[i];
      for (int j = 0; j < i; j++)
      {
        int k = j * 2;
        bytes[j] = ((byte)("0123456789abcdef".indexOf(chars[k]) << 4 | "0123456789abcdef".indexOf(chars[(k + 1)])));
      }
      byte b1 = (byte)(key ^ 0x55);
      byte b2 = (byte)(bytes[0] ^ 0x3d);
      bytes[0] = b2;
      byte b3 = b2;
      for (int m = 1; m < i; m++)
      {
        byte b4 = bytes[m];
        bytes[m] = ((byte)(b3 ^ b4 ^ b1));
        b3 = bytes[m];
      }
      String str = new String(bytes, "UTF-8");
      return str;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  /**
   * Name-only lookup. FeatureFlags.enabled is read at call time and passed boxed as the third
   * argument.
   */
  public final String readWifiInfo(WifiInfo wifiInfo, String value)
  {
    return (String)invoke(decode("5373", 120), new Object[] { wifiInfo, value, Boolean.valueOf(FeatureFlags.enabled) });
  }
}
