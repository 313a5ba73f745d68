/*
 * Both static methods return at once and keep neither the listener nor the observer, so no
 * registration ever exists to undo.
 */
package unnamed;

import java.util.EventListener;

/**
 * 注册与反注册均为空实现
 */
public final class ListenerRegistry<T> {

    public static void register(EventListener listener, Object observer) {

    }

    public static void unregister(EventListener listener, Object observer) {}
}
