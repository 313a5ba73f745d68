package unnamed;

import com.torlebex.qmreader.voice.service.VoiceService;

/**
 * The app's voice players, so that one sound can stop the others.
 */
public class VoicePlayerManager {
    private static final VoicePlayerManager INSTANCE = new VoicePlayerManager();

    public static VoicePlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Pauses the book being read aloud or played.
     */
    public void stopAll() {
        VoiceService service = VoiceService.getInstance();
        if (service != null && service.isPlaying()) {
            service.pause();
        }
    }
}
