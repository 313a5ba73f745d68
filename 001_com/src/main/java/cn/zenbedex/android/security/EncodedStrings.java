package cn.zenbedex.android.security;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import cn.zenbedex.android.security.config.FeatureFlags;

/**
 * The core's HTTP transport: posts a body with the given headers and returns the reply text. The
 * reply's headers go to the callback. On HTTPS the default endpoint (mode 2) is held to the
 * trusted hosts.
 */
public class EncodedStrings {

    /** Receives the reply's header fields. */
    public interface ConfigCallback {
        void apply(Map headers);
    }

    public static String post(String url, Map headers, byte[] body, int mode, ConfigCallback callback) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (mode == 2 && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new TrustedHostVerifier());
            }
            int timeout = FeatureFlags.httpTimeout > 0 ? FeatureFlags.httpTimeout : FeatureFlags.connectTimeout;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                Iterator it = headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (entry.getKey() != null && entry.getValue() != null) {
                        connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body == null ? new byte[0] : body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (callback != null) {
                callback.apply(connection.getHeaderFields());
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return code >= 400 ? null : new String(buffer.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
