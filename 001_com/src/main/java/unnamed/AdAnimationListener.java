package unnamed;

/**
 * Told when an entrance animation starts and when it has ended.
 */
public interface AdAnimationListener {
    void onStart();

    void onEnd();
}
