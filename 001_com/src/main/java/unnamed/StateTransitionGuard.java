/*
 * Method annotation kept at run time so reflection can read its single flag, which defaults to
 * true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StateTransitionGuard {

    /**
     * 是否只允许从未完成流转进入有效流转。
     */
    boolean onlyFromNoneToValid() default true;
}
