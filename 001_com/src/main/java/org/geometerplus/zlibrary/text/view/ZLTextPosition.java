package org.geometerplus.zlibrary.text.view;

/**
 * A place in a text: paragraph, word (element) in the paragraph, character in the word.
 */
public abstract class ZLTextPosition implements Comparable<ZLTextPosition> {
    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    public boolean samePositionAs(ZLTextPosition position) {
        return position != null && compareTo(position) == 0;
    }

    @Override
    public int compareTo(ZLTextPosition position) {
        int diff = getParagraphIndex() - position.getParagraphIndex();
        if (diff != 0) {
            return diff;
        }
        diff = getElementIndex() - position.getElementIndex();
        return diff != 0 ? diff : getCharIndex() - position.getCharIndex();
    }
}
