package unnamed;

/**
 * The one unsent book evaluation: which book it is for, its level, its tag codes ("1,5") and its
 * text. It lives for the process, so leaving the page and coming back restores it.
 */
public final class CommentDraft {
    private static final CommentDraft INSTANCE = new CommentDraft();
    public String draftBookId;
    public String evalLevel;
    public String selectedLevels;
    public String draftContent;

    private CommentDraft() {
    }

    public static CommentDraft getInstance() {
        return INSTANCE;
    }

    public void clear() {
        draftBookId = null;
        evalLevel = null;
        selectedLevels = null;
        draftContent = null;
    }
}
