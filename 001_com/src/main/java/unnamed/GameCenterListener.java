package unnamed;

/**
 * The caller of MiniGameManager.openGameCenter: why the game centre could not open, and the play
 * time to credit when it closes (seconds).
 */
public interface GameCenterListener {
    void onLaunchError(int code);

    void onPlayDuration(int durationInSeconds);
}
