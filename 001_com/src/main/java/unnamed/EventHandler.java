package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The method annotation that method should be used as the event handler
 * <p/>
 * Methods should be annotated with this {@link EventHandler} for callback.
 * <p/>
 * <p>For example:
 * <pre>
 * <code>public class EventProcessClass {
 *
 *     {@literal @}EventHandler(threadMode = ThreadMode.POSTING)
 *     public void onEvent(AppStartEvent event) {
 *         // your code here
 *     }
 * }
 * </code>
 * </pre>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {

    /**
     * Specify the thread mode when the callback method is called
     *
     * @return the thread mode
     */
    ThreadMode threadMode() default ThreadMode.POSTING;

    /**
     * Enable the callback method to support sticky event
     *
     * @return {@code true} if support sticky event
     */
    boolean sticky() default false;

    /**
     * Specify the priority of the callback method
     *
     * @return the priority
     */
    int priority() default 0;

}
