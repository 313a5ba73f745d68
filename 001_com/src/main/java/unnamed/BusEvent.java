/*
 * Wraps an integer code and an optional payload into an event and posts it on the default
 * EventBus, where subscribers tell events apart by code.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class BusEvent {
    public static final int ID = 1885619314;
    public int code;
    public Object data;

    /**
     * Leaves `data` null, so subscribers must null-check `getData()`.
     */
    public BusEvent(int code) {
        this(code, null);
    }

    public BusEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static void post(int code, Object data) {
        EventBus.getDefault().post(new BusEvent(code, data));
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
