package unnamed;

/**
 * A timed effect that an ad view runs while it shows (a countdown or a repeating animation): started
 * once the ad is on screen, paused and resumed with the page, cancelled when the ad goes.
 */
public interface AdCountdownTimer {
    void start();

    void cancel();

    void pause();

    void resume();
}
