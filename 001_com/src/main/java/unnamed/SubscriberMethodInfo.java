/*
 * Describes one event-subscriber method: the reflected method, event type, thread mode, priority
 * and sticky flag. Equality compares a text key built lazily from declaring class, method name and
 * event type, and the hash comes from the Method itself.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethodInfo {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;

    public final int priority;
    public final boolean sticky;
    /**
     * Used for efficient comparison
     */
    public String methodKey;


    public SubscriberMethodInfo(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Synchronized and built at most once. For method onEvent in class a.B taking a.E, the key is
     * "a.B#onEvent(a.E".
     */
    public final synchronized void buildMethodKey() {
        if (methodKey == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            methodKey = builder.toString();
        }
    }

    /**
     * Two infos are equal when their keys match, even if thread mode, priority or sticky differ.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethodInfo){
            // Both keys are built on demand because either object may not have been compared
            // before.
            buildMethodKey();
            SubscriberMethodInfo otherSubscriberMethod = (SubscriberMethodInfo) other;
            otherSubscriberMethod.buildMethodKey();
            return methodKey.equals(otherSubscriberMethod.methodKey);
        } else {
            return false;
        }
    }

    /**
     * Method objects that are equal give equal hashes, and their keys then match as well.
     */
    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
