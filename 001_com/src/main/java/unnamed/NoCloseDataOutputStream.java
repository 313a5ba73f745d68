package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A try-with-resources on this stream leaves the target stream open. close() also skips the flush,
 * so call flush() before handing the stream back.
 */
public class NoCloseDataOutputStream extends DataOutputStream {
    public NoCloseDataOutputStream(OutputStream out) {
        super(out);
    }

    // leaves the underlying stream open; use closeUnderlying() to really close it
    @Override
    public void close() {
    }

    /**
     * Flushes and closes the wrapped stream.
     */
    public void closeUnderlying() throws IOException {
        super.close();
    }
}
