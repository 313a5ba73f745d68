package unnamed;

/**
 * Told when the short-story reader opened a chapter (open) or failed to (error).
 */
public interface ChapterCallback {
    void onChapterNotify(String bookId, String chapterId, int chapterIndex, int chapterParagraphNumbers, boolean open,
                         ChapterError error);

    class ChapterError {
        public final String message;
        public final int code;

        public ChapterError(String message, int code) {
            this.message = message;
            this.code = code;
        }
    }
}
