package unnamed;

/**
 * Common parent of the ad layer's listener interfaces.
 */
public interface BaseListener {
}
