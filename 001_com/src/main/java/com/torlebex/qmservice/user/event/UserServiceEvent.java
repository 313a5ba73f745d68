package com.torlebex.qmservice.user.event;

import org.greenrobot.eventbus.EventBus;

/**
 * An event the user screens post on the app's event bus: a type code and its data (331777 the
 * reading preference was chosen again, 331778 the account went offline).
 */
public class UserServiceEvent {
    public static final int preferenceChangedEvent = 331777;

    private final int eventType;
    private final Object data;

    public UserServiceEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public static void sendEvent(int eventType, Object data) {
        EventBus.getDefault().post(new UserServiceEvent(eventType, data));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
