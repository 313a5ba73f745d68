package unnamed;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 抓包检测：系统设置了 HTTP 代理即视为被抓包；记录最近一次请求的 host
 */
public class NetCaptureChecker {
    private static final AtomicReference<String> HOST_HOLDER = new AtomicReference<>();
    private static volatile boolean reported;

    private NetCaptureChecker() {
    }

    public static AtomicReference<String> getHostHolder() {
        return HOST_HOLDER;
    }

    /**
     * 有代理且本轮尚未处理过时为 true
     */
    public static boolean isCaptured() {
        return !reported && (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))
                || !TextUtils.isEmpty(System.getProperty("https.proxyHost")));
    }

    /**
     * 标记本次检测已处理
     */
    public static void reset() {
        reported = true;
    }
}
