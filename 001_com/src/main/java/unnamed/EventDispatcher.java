package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a named app event (such as "bindphone") to the app's event bus, where any screen that
 * subscribes to String events hears it.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(String eventName) {
        EventBus.getDefault().post(eventName);
    }
}
