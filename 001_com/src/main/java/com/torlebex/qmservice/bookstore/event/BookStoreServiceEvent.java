package com.torlebex.qmservice.bookstore.event;

import org.greenrobot.eventbus.EventBus;

/**
 * An event the book store side posts on the app's event bus: a type code and its data.
 */
public class BookStoreServiceEvent {
    private final int eventType;
    private final Object data;

    public BookStoreServiceEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public static void sendEvent(int eventType, Object data) {
        EventBus.getDefault().post(new BookStoreServiceEvent(eventType, data));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
