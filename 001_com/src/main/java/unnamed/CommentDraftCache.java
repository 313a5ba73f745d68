package unnamed;

/**
 * Unsent comment texts, kept for the process: the chapter comment (with its book and chapter), the
 * paragraph comment (with its book, chapter and paragraph), and the reply being written (by its
 * draft key, under a key prefix).
 */
public final class CommentDraftCache {
    private static final CommentDraftCache INSTANCE = new CommentDraftCache();
    public String chapterCommentBookId;
    public String chapterCommentChapterId;
    public String chapterCommentContent;
    public String paragraphCommentBookId;
    public String paragraphCommentChapterId;
    public String paragraphCommentParagraphId;
    public String paragraphCommentContent;
    public String keyPrefix;
    public String draftKey;
    public String draftText;

    private CommentDraftCache() {
    }

    public static CommentDraftCache getInstance() {
        return INSTANCE;
    }
}
