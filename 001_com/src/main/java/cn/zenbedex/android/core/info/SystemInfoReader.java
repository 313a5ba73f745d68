package cn.zenbedex.android.core.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Typed wrappers over ReflectiveCaller. A null result passes through, but a non-String result
 * throws ClassCastException at the cast, outside invoke's catch.
 */
public class SystemInfoReader
  extends ReflectiveCaller
{
  static
  {
    decode("1a0d405a1b010903111b404f0f0a161d060d4a5e1102080a060209051a07075dcc6021f3000000000000b26033e1b26021416021416033536033536021f3b26033e100b26021416033ee0f1c", 44);
  }
  
  public SystemInfoReader(Class clazz)
  {
    super(clazz);
    decode("0a0a125b400c1f15171b1f1418071a", 49);
    decode("1a5c110b4a505852404a111e5e5b474c575c1b0f4053595b575358544b56560c9d3170a2515151515151e33162b0e33170103170103162023162023170a2e33162b051e33170103162bf5e4d", 125);
  }
  
  /**
   * Hex pairs to bytes, then chained XOR with constants 0x2c and 0x79.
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
      byte b1 = (byte)(key ^ 0x2c);
      byte b2 = (byte)(bytes[0] ^ 0x79);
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
  
  public final PackageInfo getPackageInfo(PackageManager packageManager, String packageName)
  {
    // Exact lookup, so the target must declare exactly (PackageManager, String).
    return (PackageInfo)invoke(decode("1720", 81), new Class[] { PackageManager.class, String.class }, new Object[] { packageManager, packageName });
  }
  
  public final String readValue(Context context)
  {
    return (String)invoke(decode("1726", 84), new Class[] { Context.class }, new Object[] { context });
  }
  
  public final String readValue(Context context, ActivityManager activityManager)
  {
    return (String)invoke(decode("173e", 77), new Class[] { Context.class, ActivityManager.class }, new Object[] { context, activityManager });
  }
  
  public final String readValueWithoutArgs()
  {
    // Name-only lookup with no arguments; the first declared method of that name is used.
    return (String)invoke(decode("1700", 112), new Object[0]);
  }
}
