/*
 * Source-retained annotation holding the int book type constants 0 through 3.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BookTypeDef {
    int TYPE_NONE = 0;
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
    int TYPE_THIRD = 3;
}
