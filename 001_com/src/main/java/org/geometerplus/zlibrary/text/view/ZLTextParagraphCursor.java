package org.geometerplus.zlibrary.text.view;

import java.util.List;

/**
 * One paragraph of a chapter's text, by its index among the chapter's paragraphs.
 */
public class ZLTextParagraphCursor {
    public final int Index;
    private final List<String> paragraphs;

    public ZLTextParagraphCursor(List<String> paragraphs, int index) {
        this.paragraphs = paragraphs;
        Index = Math.max(0, Math.min(index, paragraphs.size() - 1));
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public String getText() {
        return paragraphs.isEmpty() ? "" : paragraphs.get(Index);
    }

    public boolean isFirst() {
        return Index == 0;
    }

    public boolean isLast() {
        return Index + 1 >= paragraphs.size();
    }

    public ZLTextParagraphCursor next() {
        return isLast() ? null : new ZLTextParagraphCursor(paragraphs, Index + 1);
    }

    public ZLTextParagraphCursor previous() {
        return isFirst() ? null : new ZLTextParagraphCursor(paragraphs, Index - 1);
    }
}
