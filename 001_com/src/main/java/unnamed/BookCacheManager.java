package unnamed;

import android.util.LruCache;

/**
 * The texts of the chapters read lately, kept in memory by book and chapter so that turning back
 * to a chapter does not load it again.
 */
public class BookCacheManager {
    private static final LruCache<String, String> CHAPTERS = new LruCache<String, String>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, String value) {
            return value.length();
        }
    };

    private static String key(String bookId, String chapterId) {
        return bookId + "\u0000" + chapterId;
    }

    public static String getChapter(String bookId, String chapterId) {
        return CHAPTERS.get(key(bookId, chapterId));
    }

    public static void putChapter(String bookId, String chapterId, String content) {
        if (bookId != null && chapterId != null && content != null) {
            CHAPTERS.put(key(bookId, chapterId), content);
        }
    }

    public static void clearCache() {
        CHAPTERS.evictAll();
    }

    /**
     * Drops the chapters of one book.
     */
    public static void deleteCache(String bookId, String bookType) {
        String prefix = bookId + "\u0000";
        for (String key : CHAPTERS.snapshot().keySet()) {
            if (key.startsWith(prefix)) {
                CHAPTERS.remove(key);
            }
        }
    }
}
