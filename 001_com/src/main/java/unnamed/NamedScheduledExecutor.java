package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * A scheduled thread pool whose threads carry the given name when naming is on.
 */
public class NamedScheduledExecutor extends ScheduledThreadPoolExecutor {

    public NamedScheduledExecutor(int corePoolSize, String name, boolean named) {
        super(corePoolSize, new NamedThreadPoolExecutor.NamingThreadFactory(null, name, named));
    }
}
