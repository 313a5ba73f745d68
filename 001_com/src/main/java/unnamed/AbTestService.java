package unnamed;

/**
 * The A/B test groups the book store reads.
 */
public interface AbTestService {

    /**
     * The listen-mode group of the book store ("0" the default group).
     */
    String getBsAbTestListenMode();
}
