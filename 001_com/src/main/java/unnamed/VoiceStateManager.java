package unnamed;

import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * What the voice (listening) service is doing: whether it runs, whether it plays, and the book;
 * the service reports it as it changes.
 */
public class VoiceStateManager {
    private static final VoiceStateManager INSTANCE = new VoiceStateManager();
    private volatile boolean serviceAlive;
    private volatile boolean playing;
    private volatile CommonBook voiceBook;

    public static VoiceStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isVoiceServiceAlive() {
        return serviceAlive;
    }

    public boolean isVoicePlaying() {
        return playing;
    }

    public CommonBook getVoiceBook() {
        return voiceBook;
    }

    public void update(boolean serviceAlive, boolean playing, CommonBook book) {
        this.serviceAlive = serviceAlive;
        this.playing = playing;
        this.voiceBook = book;
    }
}
