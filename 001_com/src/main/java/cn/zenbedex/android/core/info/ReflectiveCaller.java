package cn.zenbedex.android.core.info;

import java.lang.reflect.Method;

/**
 * 反射调用抽象父类
 */
public abstract class ReflectiveCaller
        implements Refreshable {
    private Class clazz;
    private Method[] methods;

    /**
     * Rejects a null class. Declared methods are cached here for name lookups.
     */
    public ReflectiveCaller(Class clazz)
    {
      if (clazz == null)
        throw new NullPointerException(decode("7c0f1e5640041c58551411111612353c1e01134050111c131208475114565d080a13", 20));
      this.clazz = clazz;
      this.methods = clazz.getDeclaredMethods();
    }
    /**
     * 反射调用指定参数类型的方法
     */
    public final Object invoke(String methodName, Class[] types, Object... params) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            // The Class object is passed as the receiver, which reflection ignores for static
            // methods.
            return method.invoke(clazz, params);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * 按名称调用第一个匹配的方法，找不到或调用失败时返回 null
     */
    public final Object invoke(String methodName, Object... params) {
        try {
            if (methods == null) {
                methods = clazz.getDeclaredMethods();
            }
            Method method = null;
            for (Method candidate : methods) {
                if (candidate.getName().equals(methodName)) {
                    method = candidate;
                    break;
                }
            }
            method.setAccessible(true);
            return method.invoke(clazz, params);
        } catch (Throwable ignore) {
        }
      return null;
    }

    @Override
    public final void refresh()
    {
      invoke(decode("66326c6d", 106), new Object[0]);
    }

    /**
     * Same scheme as the other readers, using constants 0x7 and 0x8.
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
        byte b1 = (byte)(key ^ 0x7);
        byte b2 = (byte)(bytes[0] ^ 0x8);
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
}
