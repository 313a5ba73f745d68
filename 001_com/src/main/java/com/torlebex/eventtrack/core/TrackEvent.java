package com.torlebex.eventtrack.core;

import android.view.View;

import java.util.HashMap;

import unnamed.ClickEventTracker;

/**
 * One tracked event, built and then sent: {@code TrackEvent.of(id).send()}.
 */
public class TrackEvent {
    private final String eventId;
    private final HashMap<String, String> params = new HashMap<>();

    private TrackEvent(String eventId) {
        this.eventId = eventId;
    }

    public static TrackEvent of(String eventId) {
        return new TrackEvent(eventId);
    }

    /**
     * Notes the view the event came from.
     */
    public TrackEvent fromView(View view) {
        if (view != null && view.getId() != View.NO_ID) {
            params.put("view_id", String.valueOf(view.getId()));
        }
        return this;
    }

    public void send() {
        ClickEventTracker.sendClickEventWithParams(eventId, params.isEmpty() ? null : params);
    }
}
