package unnamed;

/**
 * A chapter of a short story that was opened: where it is and how many paragraphs it has.
 */
public class StoryReaderChapterEntity {
    private final String bookId;
    private final String chapterId;
    private final int chapterIndex;
    private final int paragraphNumbers;

    public StoryReaderChapterEntity(String bookId, String chapterId, int chapterIndex, int paragraphNumbers) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.paragraphNumbers = paragraphNumbers;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getParagraphNumbers() {
        return paragraphNumbers;
    }
}
