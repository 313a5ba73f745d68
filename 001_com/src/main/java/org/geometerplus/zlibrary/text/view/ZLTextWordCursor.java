package org.geometerplus.zlibrary.text.view;

/**
 * A movable place in a chapter's text: a paragraph, the word in it and the character in the word.
 */
public class ZLTextWordCursor extends ZLTextPosition {
    private ZLTextParagraphCursor paragraphCursor;
    private int elementIndex;
    private int charIndex;

    public ZLTextWordCursor(ZLTextParagraphCursor paragraphCursor) {
        this.paragraphCursor = paragraphCursor;
    }

    public ZLTextWordCursor(ZLTextWordCursor cursor) {
        paragraphCursor = cursor.paragraphCursor;
        elementIndex = cursor.elementIndex;
        charIndex = cursor.charIndex;
    }

    public ZLTextParagraphCursor getParagraphCursor() {
        return paragraphCursor;
    }

    public boolean isNull() {
        return paragraphCursor == null;
    }

    public void moveToParagraph(int paragraphIndex) {
        if (paragraphCursor != null && paragraphIndex != paragraphCursor.Index) {
            paragraphCursor = new ZLTextParagraphCursor(paragraphCursor.getParagraphs(), paragraphIndex);
        }
        elementIndex = 0;
        charIndex = 0;
    }

    public void moveTo(int wordIndex, int charIndex) {
        this.elementIndex = Math.max(0, wordIndex);
        this.charIndex = Math.max(0, charIndex);
    }

    public boolean isStartOfText() {
        return paragraphCursor != null && paragraphCursor.isFirst() && elementIndex == 0 && charIndex == 0;
    }

    @Override
    public int getParagraphIndex() {
        return paragraphCursor == null ? 0 : paragraphCursor.Index;
    }

    @Override
    public int getElementIndex() {
        return elementIndex;
    }

    @Override
    public int getCharIndex() {
        return charIndex;
    }
}
