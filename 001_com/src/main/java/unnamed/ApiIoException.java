/*
 * An IOException subtype whose only state is the message given to its constructor.
 */
package unnamed;

import java.io.IOException;

public class ApiIoException extends IOException {
    public ApiIoException(String message) {
        super(message);
    }
}
