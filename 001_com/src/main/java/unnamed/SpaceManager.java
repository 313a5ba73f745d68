package unnamed;

/**
 * The app-wide manager of the storages' disk space (see ServerTimeCache.getSpaceManager()).
 */
public class SpaceManager {
}
