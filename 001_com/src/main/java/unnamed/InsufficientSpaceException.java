/*
 * IOException whose message puts free space first, e.g. "... space: 10 < 20".
 */
package unnamed;

import java.io.IOException;

public class InsufficientSpaceException extends IOException {
    public InsufficientSpaceException(long requireSpace, long freeSpace) {
        super("There is Free space less than Require space: " + freeSpace + " < " + requireSpace);
    }
}
