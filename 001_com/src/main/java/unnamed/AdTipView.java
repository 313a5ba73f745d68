package unnamed;

/**
 * A tip shown over an ad with its own animation.
 */
public interface AdTipView {
    void start();

    void pause();

    void resume();

    void cancel();
}
