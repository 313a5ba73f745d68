/*
 * Holds the parameters of one ad request as public fields and getters, with a copy constructor for
 * deriving a variant. The copy is shallow: the extras map, tags array, config and callback are
 * shared with the source, so mutating one of them affects both. Calling setUrl on the copy changes
 * only that copy's url.
 */
package unnamed;

import java.util.Map;

public class AdRequestConfig {

    /**
     * Type codes chain from TYPE_NORMAL, giving 0, 1 and 2, so inserting a constant into the chain
     * shifts every later value.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BANNER = TYPE_NORMAL + 1;

    public static final int TYPE_SPLASH = TYPE_BANNER + 1;

    public String adUnitId;

    public String bookId;

    public String title;

    public String url;

    public int type;

    public Map<String, String> extras;

    public AdConfig3 config;

    public AdRequestCallback callback;

    public String[] tags;

    public int flags;

    /**
     * Tags come last as varargs, so callers may list any number after flags; with none passed,
     * tags is an empty array rather than null.
     */
    public AdRequestConfig(String adUnitId, String bookId, String title, String url, int type, Map<String, String> extras, AdConfig3 config, AdRequestCallback callback, int flags, String... tags) {
        this.adUnitId = adUnitId;
        this.bookId = bookId;
        this.title = title;
        this.url = url;
        this.type = type;
        this.extras = extras;
        this.config = config;
        this.callback = callback;
        this.tags = tags;
        this.flags = flags;
    }

    public AdRequestConfig(AdRequestConfig config) {
        this.adUnitId = config.adUnitId;
        this.bookId = config.bookId;
        this.title = config.title;
        this.url = config.url;
        this.type = config.type;
        this.extras = config.extras;
        this.config = config.config;
        this.callback = config.callback;
        this.tags = config.tags;
        this.flags = config.flags;

    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getBookId() {
        return bookId;
    }

    public AdConfig3 getConfig() {
        return config;
    }

    public AdRequestCallback getCallback() {
        return callback;
    }

    public int getType() {
        return type;
    }

    public String[] getTags() {
        return tags;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getFlags() {
        return flags;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
