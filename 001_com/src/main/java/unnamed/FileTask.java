package unnamed;

import java.io.File;

/**
 * Work on one log file that LogSender hands over (on its worker thread).
 */
public abstract class FileTask {

    public abstract void process(File file);

    /**
     * Called once process has handed the file on.
     */
    public void complete() {
    }
}
