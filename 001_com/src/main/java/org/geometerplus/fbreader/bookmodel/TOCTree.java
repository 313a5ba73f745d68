package org.geometerplus.fbreader.bookmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's table of contents: a titled node with child nodes and the paragraph it starts at.
 */
public class TOCTree {
    public final TOCTree Parent;
    public final int Level;
    private final List<TOCTree> subtrees = new ArrayList<>();
    private String text;
    private int paragraphIndex = -1;

    public TOCTree() {
        this(null);
    }

    public TOCTree(TOCTree parent) {
        Parent = parent;
        Level = parent == null ? 0 : parent.Level + 1;
        if (parent != null) {
            parent.subtrees.add(this);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public boolean hasChildren() {
        return !subtrees.isEmpty();
    }

    public List<TOCTree> subtrees() {
        return subtrees;
    }
}
