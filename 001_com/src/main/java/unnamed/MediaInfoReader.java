/*
 * Reads media format values by key, such as the three constants.
 */
package unnamed;

public interface MediaInfoReader {
    static final String MIME = "mime";
    static final String WIDTH = "width";
    static final String HEIGHT = "height";

    String getString(String key);

    int getInt(String key);
}
