package unnamed;

/**
 * Whether the app's sound may not play now (set by whoever holds the audio, e.g. while a video
 * plays); the coin prompts respect it.
 */
public class PlaybackState {
    private static final PlaybackState INSTANCE = new PlaybackState();
    private volatile boolean blocked;

    public static PlaybackState getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
