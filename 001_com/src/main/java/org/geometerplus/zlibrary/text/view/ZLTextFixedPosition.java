package org.geometerplus.zlibrary.text.view;

/**
 * A position that does not move with a cursor.
 */
public class ZLTextFixedPosition extends ZLTextPosition {
    public final int ParagraphIndex;
    public final int ElementIndex;
    public final int CharIndex;

    public ZLTextFixedPosition(int paragraphIndex, int elementIndex, int charIndex) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
        CharIndex = charIndex;
    }

    public ZLTextFixedPosition(ZLTextPosition position) {
        this(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
    }

    @Override
    public int getParagraphIndex() {
        return ParagraphIndex;
    }

    @Override
    public int getElementIndex() {
        return ElementIndex;
    }

    @Override
    public int getCharIndex() {
        return CharIndex;
    }
}
