package com.torlebex.qmservice.app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * An event for the home module, posted on the app's event bus: a type code and its data (69635 a
 * phone bind started by a bind prompt ended; data: a Bundle with EXTRA_BIND_CALLBACK and
 * EXTRA_BIND_STATUS).
 */
public class HomeServiceEvent {
    private final int eventType;
    private final Object data;

    public HomeServiceEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public static void sendEvent(int eventType, Object data) {
        EventBus.getDefault().post(new HomeServiceEvent(eventType, data));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
