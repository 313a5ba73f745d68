package org.geometerplus.zlibrary.core.view;

/**
 * The text engine's view constants: the page-turn animations the reader offers and which page of
 * the three kept around (previous, current, next) is meant.
 */
public interface ZLViewEnums {
    enum CustomAnimation {
        none, slide, shift, curl, updown
    }

    enum PageIndex {
        previous, current, next;

        public PageIndex getNext() {
            switch (this) {
                case previous:
                    return current;
                case current:
                    return next;
                default:
                    return null;
            }
        }

        public PageIndex getPrevious() {
            switch (this) {
                case next:
                    return current;
                case current:
                    return previous;
                default:
                    return null;
            }
        }
    }
}
