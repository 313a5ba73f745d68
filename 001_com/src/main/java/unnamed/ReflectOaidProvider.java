/*
 * Supplies a Config whose name holds the OAID read from a platform class found by reflection. The
 * class, an instance of it and its getOAID(Context) method are looked up once, when this class is
 * initialized. Any failure stops the lookup and leaves the later fields null. isSupported is true
 * only when all three were found, and createConfig leaves name null whenever the call cannot be
 * made or yields nothing.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectOaidProvider implements ConfigProvider {

    public static Class<?> idProviderClass;
    public static Object idProviderInstance;
    public static Method getOaidMethod;

    static {
        try {
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
            // Class.newInstance needs an accessible no-argument constructor. If it throws,
            // getOaidMethod is never looked up and stays null.
            idProviderInstance = idProviderClass.newInstance();
            getOaidMethod = idProviderClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            String tag = StringConstants.LOG_TAG;
            LogUtil.newBuilder("Api#static reflect exception! ")
                    .append(e.getMessage());
        }
    }

    public static boolean isReflectionReady() {
        return idProviderClass != null && idProviderInstance != null && getOaidMethod != null;
    }

    @Override
    public Config createConfig(Context context) {
        try {
            Config config = new Config();
            Method method = getOaidMethod;
            Object instance = idProviderInstance;
            String oaid = null;
            if (instance != null && method != null) {
                try {
                    Object result = method.invoke(instance, context);
                    if (result != null) {
                        // A non-String result makes this cast throw ClassCastException, which the
                        // inner catch swallows, so name stays null.
                        oaid = (String) result;
                    }
                } catch (Exception ignore) {
                }
            }
            config.name = oaid;
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isSupported(Context mContext) {
        return isReflectionReady();
    }
}
