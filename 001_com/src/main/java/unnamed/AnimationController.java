package unnamed;

/**
 * An ad view's entrance animation (the title and description sliding or fading in): started when
 * the ad shows, cancelled when it goes.
 */
public interface AnimationController {
    void start();

    void cancel();

    void pause();

    void resume();
}
