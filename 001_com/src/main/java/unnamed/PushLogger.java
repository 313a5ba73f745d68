/*
 * Sends a push event to the "push" logger, with status as page, channel as tag and id as message.
 */
package unnamed;

import com.torlebex.qmutil.TextUtil;

public class PushLogger {

    public static final String TAG = "push_log";

    /**
     * 上报push日志，id 为空时不上报
     */
    public static void logPush(String status, String channel, String id) {
        if (TextUtil.isEmpty(id)) {
            return;
        }
        Logger2.create("push").page(status).tag(channel).logMessage(id);
    }
}
