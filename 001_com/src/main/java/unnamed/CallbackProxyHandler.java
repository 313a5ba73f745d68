/*
 * Handles calls on a dynamic proxy by matching each method name against strings that decode
 * produces at call time. Three names are answered from the proxy's class or identity, one
 * two-argument method is forwarded to the ProxyCallback, and every other call returns null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 代理类的InvocationHandler
 */

public class CallbackProxyHandler implements InvocationHandler {


    public CallbackProxyHandler(ProxyCallback callback) {
        this.callback = callback;
    }

    public ProxyCallback callback;

    /**
     * Turns each character pair into one byte, high nibble first, then reverses a chained XOR: the
     * first byte uses a fixed constant, and each later byte uses the adjusted key and the previous
     * byte as read, so the bytes must be handled in order. On any exception it prints the trace
     * and returns an empty string.
     */
    public static String decode(String data, int key) {
        try {
            int one_byte_len = 2;
            int length = data.length() / one_byte_len;
            char[] arrayStr = data.toCharArray();
            byte[] arrayByte = new byte[length];
            for (int i = 0; i < length; i++) {
                arrayByte[i] = (byte) ("".indexOf(arrayStr[i * one_byte_len]) << 4 |
                        "".indexOf(arrayStr[i * one_byte_len + 1]));
            }
            key = key ^ 0x3e;
            int xorRule = 45;
            arrayByte[0] = (byte) (arrayByte[0] ^ xorRule);
            byte lastDecode = arrayByte[0];
            for (int j = 1; j < length; j++) {
                byte temp = arrayByte[j];
                arrayByte[j] = (byte) (key ^ arrayByte[j] ^ lastDecode);
                lastDecode = temp;
            }
            return new String(arrayByte, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        if (method.getName().equals(decode("", 20))) {
            return proxy.getClass().toString();
        }

        if (method.getName().equals(decode("", 84))) {
            return proxy.getClass().hashCode();
        }

        if (method.getName().equals(decode("", 0))) {
            // True only when the first argument is the proxy itself; a null argument array gives
            // false.
            return (args != null && proxy == args[0]);
        }

        if (method.getName().equals(decode("", 102)) && args.length == 2) {
            if (callback != null)
                callback.onCallback((Integer) args[0], String.valueOf(args[1]));
        }

        return null;
    }
}
