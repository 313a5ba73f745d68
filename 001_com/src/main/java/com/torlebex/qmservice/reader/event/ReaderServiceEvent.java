package com.torlebex.qmservice.reader.event;

import org.greenrobot.eventbus.EventBus;

/**
 * An event the reader posts on the app's event bus: a type code and its data.
 */
public class ReaderServiceEvent {
    /**
     * A book was added to the shelf from the reader; data is the KMBook.
     */
    public static final int READER_ADD_TO_SHELF = 397313;
    /**
     * The shelf changed; listeners query the shelf again.
     */
    public static final int READER_SHELF_CHANGED = 397314;

    private final int eventType;
    private final Object data;

    public ReaderServiceEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public static void sendEvent(int eventType, Object data) {
        EventBus.getDefault().post(new ReaderServiceEvent(eventType, data));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
