/*
 * Wraps an int code and an arbitrary payload in an immutable message; post builds one and
 * publishes it on the default EventBus to subscribers of this type.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventMessage {
    public static final int CODE = -733068689;

    public final int what;
    public final Object obj;

    public EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public static void post(int what, Object obj) {
        EventBus.getDefault().post(new EventMessage(what, obj));
    }

    public int getWhat() {
        return this.what;
    }

    public Object getObj() {
        return this.obj;
    }
}
