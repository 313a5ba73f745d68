package cn.zenbedex.android.core.info;

import android.content.Context;

public class EventReporter
  extends ReflectiveCaller
{
  static
  {
    decode("76337e64253f373d2f257e713134282338337472292c352b6952092c352b", 120);
  }
  
  public EventReporter(Class clazz)
  {
    super(clazz);
    decode("663e266f70392f3e3b223c", 111);
    decode("76367b61203a32382a207b7434312d263d3671772c29302e6c570c29302e", 125);
  }
  
  /**
   * Hex pairs to bytes, then chained XOR with constants 0x46 and 0x15.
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
      byte b1 = (byte)(key ^ 0x46);
      byte b2 = (byte)(bytes[0] ^ 0x15);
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
  
  public final void report(Context context, int code, String first, String second)
  {
    // The code argument is not forwarded; the target always receives 1.
    invoke(decode("7c1c1c06382506073d340e060408", 93), new Object[] { context, Integer.valueOf(1), first, second });
  }
  
  public final void report(String message)
  {
    // The result is discarded, so failed lookups or calls pass silently.
    invoke(decode("664047616050514d5473714a51", 16), new Object[] { message });
  }
}
