package cn.zenbedex.android.core.info;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.security.config.FeatureFlags;

public class LocationWifiReader
  extends ReflectiveCaller
{
  static
  {
    decode("5d367b61203a32382a207b7434312d263d3671793837392e263d3a7bf75b1ac83b3b3b3b3b3b895b08da895b1a7a5b1a7a5b08685b08685b1ac8895b08da3b895b1a7a5b08d52330", 100);
  }
  
  public LocationWifiReader(Class clazz)
  {
    super(clazz);
    decode("4d435b121557585641495255", 11);
    decode("5d206d77362c242e3c366d6222273b302b20676f2e212f38302b2c6de14d0cde2d2d2d2d2d2d9f4d1ecc9f4d0c6c4d0c6c4d1e7e4d1e7e4d0cde9f4d1ecc2d9f4d0c6c4d1ec33526", 114);
  }
  
  /**
   * Hex pairs to bytes, then chained XOR with constants 0x5f and 0x3e.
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
      byte b1 = (byte)(key ^ 0x5f);
      byte b2 = (byte)(bytes[0] ^ 0x3e);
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
  
  public final String readLocation(Context context, LocationManager locationManager)
  {
    // FeatureFlags.enabled is read per call, and a fixed 53 is appended as the fourth argument.
    return (String)invoke(decode("5035", 52), new Object[] { context, locationManager, Boolean.valueOf(FeatureFlags.enabled), Integer.valueOf(53) });
  }
  
  public final String readInfo(WifiInfo wifiInfo)
  {
    // All three single-argument reads match by name only and return null on any failure.
    return (String)invoke(decode("5036", 53), new Object[] { wifiInfo });
  }
  
  public final String readManager(WifiManager wifiManager)
  {
    return (String)invoke(decode("5038", 61), new Object[] { wifiManager });
  }
  
  public final String readWifiDetail(WifiInfo wifiInfo)
  {
    return (String)invoke(decode("500a", 8), new Object[] { wifiInfo });
  }
}
