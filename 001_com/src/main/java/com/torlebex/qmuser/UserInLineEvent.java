package com.torlebex.qmuser;

import org.greenrobot.eventbus.EventBus;

/**
 * Events of the user module's pages, posted on the event bus: 327682 offline notice closed,
 * 327685 phone bound, 327686 captcha passed (object: its result id), 327687 and 327691 login state
 * changes seen by the reward page.
 */
public class UserInLineEvent {
    private final int eventType;
    private final Object object;

    public UserInLineEvent(int eventType, Object object) {
        this.eventType = eventType;
        this.object = object;
    }

    public static void sendEvent(int eventType) {
        sendEvent(eventType, null);
    }

    public static void sendEvent(int eventType, Object object) {
        EventBus.getDefault().post(new UserInLineEvent(eventType, object));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getObject() {
        return object;
    }
}
