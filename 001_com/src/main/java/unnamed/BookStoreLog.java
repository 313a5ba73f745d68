/*
 * Writes book store log lines through Logger2, each tagged with the fixed module "bookstore", the
 * caller's page and an ext tag. The five text methods differ only in the log level called at the
 * end of the chain. logObject turns an object into JSON with the shared Gson and logs it at stat
 * level.
 */
package unnamed;

import com.torlebex.qmutil.TextUtil;

public class BookStoreLog {

    public static final String MODULE = "bookstore";

    public static void logEvent(String page, String ext, String msg) {
        // An empty message is dropped before any logger chain is built, so it writes nothing at
        // any level.
        if (TextUtil.isEmpty(msg)) {
            return;
        }
        Logger2.module(MODULE).page(page).tag(ext).event(msg);
    }

    public static void logStat(String page, String ext, String msg) {
        if (TextUtil.isEmpty(msg)) {
            return;
        }
        Logger2.module(MODULE).page(page).tag(ext).stat(msg);
    }

    public static void logError(String page, String ext, String msg) {
        if (TextUtil.isEmpty(msg)) {
            return;
        }
        Logger2.module(MODULE).page(page).tag(ext).error(msg);
    }

    public static void logWarn(String page, String ext, String msg) {
        if (TextUtil.isEmpty(msg)) {
            return;
        }
        Logger2.module(MODULE).page(page).tag(ext).warn(msg);
    }

    public static void logDetail(String page, String ext, String msg) {
        if (TextUtil.isEmpty(msg)) {
            return;
        }
        Logger2.module(MODULE).page(page).tag(ext).detail(msg);
    }

    public static void logObject(String page, String ext, Object object) {
        // A null object is skipped instead of being turned into JSON.
        if (object == null) {
            return;
        }
        Logger2.module(MODULE).page(page).tag(ext).stat(GsonProvider.getInstance().getGson().toJson(object));
    }
}
