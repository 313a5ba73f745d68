package com.torlebex.qmservice.bookstore.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted on the app's event bus when the book store's pages must be loaded anew: EVENT_RESTART
 * after the personalized-books setting changed (sent as the privacy settings close),
 * EVENT_UPDATE as soon as it changes.
 */
public class RestartBookStoreServiceEvent {
    public static final int EVENT_RESTART = 1;
    public static final int EVENT_UPDATE = 2;
    private final int eventType;
    private final Object data;

    public RestartBookStoreServiceEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public static void post(int eventType, Object data) {
        EventBus.getDefault().post(new RestartBookStoreServiceEvent(eventType, data));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
