package unnamed;

import java.util.List;

/**
 * A start-up task that the application runs once, after the tasks it depends on.
 */
public interface StartupTaskContract extends Runnable {

    boolean isBlocking();

    List<Class<? extends StartupTaskContract>> getDependencies();
}
