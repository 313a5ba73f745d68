package com.torlebex.qmreader;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the reader's own events (codes 393xxx: 393223 line space changed, 393224 reader gold
 * shown or hidden, 393488 font chosen) on the app's event bus.
 */
public final class ReaderEventBusManager {
    private ReaderEventBusManager() {
    }

    public static void sendEvent(int eventType, Object data) {
        EventBus.getDefault().post(new ReaderEvent(eventType, data));
    }

    public static void sendEventBus(int eventType, Object data) {
        sendEvent(eventType, data);
    }

    public static final class ReaderEvent {
        private final int eventType;
        private final Object data;

        public ReaderEvent(int eventType, Object data) {
            this.eventType = eventType;
            this.data = data;
        }

        public int getEventType() {
            return eventType;
        }

        public Object getData() {
            return data;
        }
    }
}
