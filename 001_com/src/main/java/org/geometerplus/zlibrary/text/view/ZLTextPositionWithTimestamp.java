package org.geometerplus.zlibrary.text.view;

/**
 * A reading position with the time it was reached (milliseconds), used to pick the newer of two.
 */
public class ZLTextPositionWithTimestamp {
    public final ZLTextFixedPosition Position;
    public final long Timestamp;

    public ZLTextPositionWithTimestamp(ZLTextPosition position, long timestamp) {
        Position = new ZLTextFixedPosition(position);
        Timestamp = timestamp;
    }

    public ZLTextPositionWithTimestamp(int paragraphIndex, int elementIndex, int charIndex, long timestamp) {
        this(new ZLTextFixedPosition(paragraphIndex, elementIndex, charIndex), timestamp);
    }
}
