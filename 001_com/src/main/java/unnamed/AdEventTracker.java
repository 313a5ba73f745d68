package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the ad layer's statistics events (name plus parameters, with the slot's event map when
 * a slot is given). The most recent events are kept in memory for the stats uploader to read.
 */
public class AdEventTracker {
    public static final int MAX_EVENTS = 500;

    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static void record(String name, Map<String, ?> params, AdSlot slot) {
        if (name == null) {
            return;
        }
        Map<String, String> all = new HashMap<>();
        if (slot != null && slot.getEventMap() != null) {
            all.putAll(slot.getEventMap());
        }
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                all.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(new Event(name, all));
        }
    }

    public static void track(String name) {
        record(name, null, null);
    }

    public static void track(String name, Map<String, ?> params) {
        record(name, params, null);
    }

    public static void track(String name, AdSlot slot) {
        record(name, null, slot);
    }

    public static void trackEvent(String name) {
        record(name, null, null);
    }

    public static void trackEvent(String name, Map<String, ?> params) {
        record(name, params, null);
    }

    public static void trackEvent(String name, AdSlot slot) {
        record(name, null, slot);
    }

    public static void trackEvent(String name, Map<String, ?> params, String bookId, String source) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("book_id", bookId);
        all.put("source", source);
        record(name, all, null);
    }

    public static void reportEvent(String name, Map<String, ?> params) {
        record(name, params, null);
    }

    public static void reportEvent(String name, AdSlot slot) {
        record(name, null, slot);
    }

    public static void reportEvent(String name, AdSlot slot, String errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put("error_code", errorCode);
        record(name, params, slot);
    }

    public static void reportSlotEvent(String name, AdSlot slot) {
        record(name, null, slot);
    }
}
