/*
 * Resolves a tag string for a status key from a JSON map kept in the default key-value store, and
 * keeps the parsed map in a memory cache so later lookups skip parsing; an empty key, a missing
 * key or any failure yields "".
 */
package unnamed;

import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;

/**
 * 标签配置数据管理
 *
 */
public class BookTagConfig {
    private static final String BOOK_TAG_CONFIG = "BOOK_TAG_CONFIG";

    public BookTagConfig() {
    }

    public static BookTagConfig getInstance() {
        return BookTagConfig.Holder.getInstance();
    }

    public String getConfig(String status) {
        try {
            if (TextUtil.isEmpty(status)) {
                return "";
            }
            // A memory-cache hit returns at once; if the cached map lacks the key, the code falls
            // through and re-reads and re-parses the stored JSON rather than returning "".
            Object cache = MmkvFactory.getMemoryCache().get(BOOK_TAG_CONFIG);
            if (cache instanceof HashMap) {
                HashMap<String, String> map = ((HashMap<String, String>) cache);
                if (TextUtil.isNotEmpty(map) && map.containsKey(status)) {
                    return map.get(status);
                }
            }
            String string = MmkvFactory.getDefaultStore().getString(BOOK_TAG_CONFIG, "");
            if (TextUtil.isEmpty(string)) {
                return "";
            }
            // Gson decodes a stored JSON object such as {"1":"a","2":"b"} into the map; a parse
            // error lands in the catch and returns "".
            HashMap<String, String> map = GsonProvider.getInstance().getGson().fromJson(string, HashMap.class);
            if (TextUtil.isEmpty(map)) {
                return "";
            }
            // The parsed map is cached before the key check, so a lookup for a missing key still
            // fills the memory cache.
            MmkvFactory.getMemoryCache().put(BOOK_TAG_CONFIG, map);
            if (!map.containsKey(status)) {
                return "";
            }
            return map.get(status);
        } catch (Exception e) {
            return "";
        }
    }

    public String getBookTagDefault() {
        return getConfig("2");
    }

    public String getBookTagSecond() {
        return getConfig("1");
    }

    public String getBookTagThird() {
        return getConfig("3");
    }

    public static class Holder {
        public static final BookTagConfig INSTANCE = new BookTagConfig();

        public static BookTagConfig getInstance() {
            return BookTagConfig.Holder.INSTANCE;
        }
    }
}
