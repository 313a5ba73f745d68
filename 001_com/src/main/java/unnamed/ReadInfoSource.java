package unnamed;

/**
 * The reader's reading stats as the ad layer reads them.
 */
public interface ReadInfoSource {
    long getTodayDuration();

    long getSingleDuration();

    float getSpeed();

    int[] getProgress();
}
