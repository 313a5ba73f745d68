package unnamed;

import java.lang.annotation.Documented;

/**
 * Marks a type that only marks (it has no members to implement).
 */
@Documented
public @interface MarkerInterface {
}
