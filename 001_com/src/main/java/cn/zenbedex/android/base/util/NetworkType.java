package cn.zenbedex.android.base.util;

public class NetworkType {

    /*
     * 0:未知
     * 1:WiFi
     * 2:流量
     * 3:以太网
     * */

    public int code;
    public String label;

    public NetworkType() {

    }

    public NetworkType(int code, String label) {
        this.code = code;
        this.label = label;
    }


    /**
     * Returns 0 for a null context, no service, no active network, other transports, or any
     * Throwable. From Q on, cellular is tested before WiFi, so a network reporting both counts as
     * 2. The older branch tests WiFi first.
     */
    public static int getNetworkType(android.content.Context context) {
        if (context == null) {
            return 0;
        }

        final android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) context.getSystemService(decode("444845444f4253595b5b5949", 83));
        if (connectivityManager == null) {
            return 0;
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                android.net.Network network = connectivityManager.getActiveNetwork();
                if (network == null) {
                    return 0;
                }

                final android.net.NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                if (networkCapabilities == null) {
                    return 0;
                }

                if (networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return 2;
                } else if (networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) {
                    // 是wifi网络
                    return 1;
                } else if (networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return 3;
                }
                networkCapabilities.getTransportInfo();
            }
            else {
                android.net.NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                        return 1;
                    } else  if (networkInfo.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    } else if (networkInfo.getType() == android.net.ConnectivityManager.TYPE_ETHERNET) {
                        return 3;
                    }
                }
            }
        } catch (Throwable t) {

        }

        return 0;
    }

    /**
     * Fixed-key variant: the first byte is XORed with 39, and each later byte with the previous
     * decoded byte and 68.
     */
    private static String decode(String hex, int key) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];

            for(int i = 0; i < length; ++i) {
                bytes[i] = (byte)((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1])));
            }

            bytes[0] ^= 39;
            byte b = bytes[0];

            for(int i = 1; i < length; i++) {
                bytes[i] ^= b ^ 68;
                b = bytes[i];
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True for codes 1 to 3. Failed lookups and unrecognised transports also give 0, so they read
     * as unavailable.
     */
    public static boolean isNetworkAvailable(android.content.Context context) {
        if (getNetworkType(context) != 0) {
            return true;
        } else {
            return false;
        }
    }

}
