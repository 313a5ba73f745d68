/*
 * Holds EventBus subscriber metadata: the subscriber class, an optional class that supplies the
 * superclass's info, and whether superclasses are scanned. Subclasses pass a method name and event
 * type to the createSubscriberMethod helpers, which find the method reflectively and wrap it in a
 * SubscriberMethod.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfo;

public abstract class AbstractSubscriberInfo implements SubscriberInfo {
    public final Class subscriberClass;
    /**
     * Its no-argument constructor yields the SubscriberInfo for the next class up the chain; null
     * ends the chain.
     */
    public final Class<? extends SubscriberInfo> subscriberInfoClass;
    public final boolean checkSuperclass;

    public AbstractSubscriberInfo(Class subscriberClass,
                                  Class<? extends SubscriberInfo> subscriberInfoClass,
                                  boolean checkSuperclass) {
        this.subscriberClass = subscriberClass;
        this.subscriberInfoClass = subscriberInfoClass;
        this.checkSuperclass = checkSuperclass;
    }

    @Override
    public SubscriberInfo getSuperSubscriberInfo() {
        Class<? extends SubscriberInfo> clazz = subscriberInfoClass;
        if (clazz == null) {
            return null;
        }
        try {
            // Builds a fresh instance on each call and rethrows instantiation failures unchecked,
            // so the class needs an accessible no-argument constructor.
            return clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Class getSubscriberClass() {
        return subscriberClass;
    }

    @Override
    public boolean shouldCheckSuperclass() {
        return checkSuperclass;
    }

    public SubscriberMethod createSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode) {
        return createSubscriberMethod(methodName, eventType, threadMode, 0, false);
    }

    /**
     * Same as createSubscriberMethod with ThreadMode.POSTING, priority 0 and not sticky.
     */
    public SubscriberMethod createDefaultMethod(String methodName, Class<?> eventType) {
        return createSubscriberMethod(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    public SubscriberMethod createSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode,
                                                   int priority, boolean sticky) {
        try {
            // Finds only methods declared directly on subscriberClass that take exactly one
            // eventType parameter; inherited ones are not found, and a miss becomes an
            // EventBusException naming the class.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }
}
