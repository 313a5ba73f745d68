package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Status code of a reward ad's callbacks (1 rewarded, -1 not rewarded).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdStatus {
}
